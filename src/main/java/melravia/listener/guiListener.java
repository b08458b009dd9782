/*
 * Handles clicks in the options menu, which it recognises by comparing the view title with the
 * configured menu name once colour codes are stripped from both. Every click in that menu is
 * cancelled, and the raw slot picks one of seven toggles (show players, chat, jump, mount, fly,
 * announced join, disco volcano) or the close button. Each toggle runs the same sequence: check a
 * per-player cooldown, check op status or permission, flip the flag stored through SQLPlayerData,
 * apply any in-game effect, redraw the slot through guiCreate.itemHead, then message the player
 * and play a sound. Each pass through a toggle ends by saving the click time at that item's
 * cooldown path. Visibility and chat state are also mirrored in the shared Util.visibility and
 * Util.HideChat collections.
 */
package melravia.listener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import melravia.Main;
import melravia.inventory.guiCreate;
import melravia.manager.CooldownManager;
import melravia.mysql.SQLPlayerData;
import melravia.util.Sounds;
import melravia.util.Util;

public class guiListener implements Listener {

	@EventHandler
	public void eventClickInventory(InventoryClickEvent e) {
		// The configured name is first translated from '&' codes and then stripped, so the menu
		// matches whether the name is written with '&' codes or section codes.
		String name = ChatColor.translateAlternateColorCodes('&', Main.get().getMenu().getString("Invetory.DisplayName"));
		String plainName = ChatColor.stripColor(name);
		// Stripping colour from both titles means two titles that differ only in colour still
		// match; any other inventory falls through untouched and keeps its normal click behaviour.
		if (ChatColor.stripColor(e.getView().getTitle()).equals(plainName)) {
			// Clicks on empty slots, on AIR, or with no slot type are cancelled and ignored, so no
			// toggle runs for them.
			if ((e.getCurrentItem() == null) || (e.getSlotType() == null) || (e.getCurrentItem().getType() == Material.AIR)) {
				e.setCancelled(true);
				return;
			} else {
				// Items without meta cannot be menu buttons; the click is still cancelled so
				// nothing moves.
				if (!e.getCurrentItem().hasItemMeta()) {
					e.setCancelled(true);
					return;
				}
				// The cast assumes only players can click in this menu.
				Player p = (Player) e.getWhoClicked();
				FileConfiguration configMenu = Main.get().getMenu();
				FileConfiguration configMessage = Main.get().getMessage();
				// Cancelling before dispatch means every later branch, including the early return
				// for unknown slots, leaves the menu items where they are.
				e.setCancelled(true);
				// Raw slots number the top inventory first from 0, so configured slot numbers are
				// positions in the menu itself. Each toggle's slot is read fresh from the menu
				// config on every click.
				if (e.getRawSlot() == configMenu.getInt("Items.ShowPlayer.Slot")) {
					// A new CooldownManager is made per click; its only state here is the data
					// path set below.
					CooldownManager c = new CooldownManager();
					// The path has the form Players.<uuid>.showplayer_item, so each player and
					// each item has its own independent cooldown.
					String pathtime = "Players." + p.getUniqueId() + ".showplayer_item";
					c.setParamPath(pathtime);
					// "-1" from getCooldown means no cooldown is running; any other returned text
					// is appended to the cooldown message in the else branch.
					if (c.getCooldown(p).equals("-1")) {
						// Ops pass without the permission node.
						if ((p.isOp()) || (p.hasPermission("venient.showplayer"))) {
							// A stored false means the option is off, so this click turns it on.
							if (!SQLPlayerData.getShowPlayer(Main.get().getMySQL(), p.getUniqueId())) {
								SQLPlayerData.setShowPlayer(Main.get().getMySQL(), p.getUniqueId(), true);
								// Shows every online player to the clicker, undoing the hidePlayer
								// calls from the disable branch.
								for (Player all : Bukkit.getOnlinePlayers()) {
									p.showPlayer(all);
									// The clicker leaves the visibility set on the first pass;
									// later passes find it absent and do nothing.
									if (Util.visibility.contains(p)) {
										Util.visibility.remove(p);
									}
								}
								// Redraws the clicked slot as the Enable icon, passing the config
								// paths for its texture, name and lore together with the path of
								// this item's slot.
								guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL",
										"ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.ShowPlayer.Slot");
								p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.ShowPlayer.Activate")));
								if (configMenu.getBoolean("Invetory.Sound.Enable")) {
									Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
								}
							} else {
								// The flag is read a second time; the disable steps run only if
								// this read returns true.
								if (SQLPlayerData.getShowPlayer(Main.get().getMySQL(), p.getUniqueId())) {
									SQLPlayerData.setShowPlayer(Main.get().getMySQL(), p.getUniqueId(), false);
									for (Player all : Bukkit.getOnlinePlayers()) {
										// Hides every online player from the clicker; the contains
										// check keeps the clicker in the visibility set only once.
										p.hidePlayer(all);
										if (!Util.visibility.contains(p)) {
											Util.visibility.add(p);
										}
									}
									guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL",
											"ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.ShowPlayer.Slot");
									p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.ShowPlayer.Disable")));
									if (configMenu.getBoolean("Invetory.Sound.Enable")) {
										Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
									}
								}
							}
						} else {
							// Without permission the slot shows the NoPerms icon and no chat
							// message is sent, but the cooldown below is still recorded.
							guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL",
									"ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.ShowPlayer.Slot");
							if (configMenu.getBoolean("Invetory.Sound.Enable")) {
								Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
							}
						}
						// The timestamp is written after any outcome, denied clicks included, so
						// each press starts the cooldown.
						long millis = System.currentTimeMillis();
						Main.get().getData().set(c.getParamPath(), millis);
						// Data is saved to disk on every accepted click, not batched.
						Main.get().saveData();
					} else {
						// Unlike the toggle messages, the cooldown message is sent without the
						// plugin prefix.
						p.sendMessage(Util.chat(p, configMessage.getString("Messages.Cooldown") + c.getCooldown(p)));
					}
				} else if (e.getRawSlot() == configMenu.getInt("Items.Chat.Slot")) {
					CooldownManager c = new CooldownManager();
					// Same cooldown scheme as above, under the chat_item key.
					String pathtime = "Players." + p.getUniqueId() + ".chat_item";
					c.setParamPath(pathtime);
					if (c.getCooldown(p).equals("-1")) {
						if ((p.isOp()) || (p.hasPermission("venient.chat"))) {
							if (!SQLPlayerData.getChat(Main.get().getMySQL(), p.getUniqueId())) {
								SQLPlayerData.setChat(Main.get().getMySQL(), p.getUniqueId(), true);
								// HideChat is keyed by player name, not UUID; enabling chat
								// removes the name so the player is no longer treated as hiding
								// chat.
								Util.HideChat.remove(p.getName());
								guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL",
										"ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.Chat.Slot");
								p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.Chat.Activate")));
								if (configMenu.getBoolean("Invetory.Sound.Enable")) {
									Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
								}
							} else {
								if (SQLPlayerData.getChat(Main.get().getMySQL(), p.getUniqueId())) {
									SQLPlayerData.setChat(Main.get().getMySQL(), p.getUniqueId(), false);
									// The contains check keeps at most one entry per name.
									if (!Util.HideChat.contains(p.getName())) {
										Util.HideChat.add(p.getName());
									}
									guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL",
											"ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.Chat.Slot");
									p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.Chat.Disable")));
									if (configMenu.getBoolean("Invetory.Sound.Enable")) {
										Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
									}
								}
							}
						} else {
							guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL",
									"ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.Chat.Slot");
							if (configMenu.getBoolean("Invetory.Sound.Enable")) {
								Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
							}
						}
						long millis = System.currentTimeMillis();
						Main.get().getData().set(c.getParamPath(), millis);
						Main.get().saveData();
					} else {
						p.sendMessage(Util.chat(p, configMessage.getString("Messages.Cooldown") + c.getCooldown(p)));
					}
				} else if (e.getRawSlot() == configMenu.getInt("Items.Jump.Slot")) {
					CooldownManager c = new CooldownManager();
					// Cooldown path for the jump toggle, independent of the other items.
					String pathtime = "Players." + p.getUniqueId() + ".jump_item";
					c.setParamPath(pathtime);
					if (c.getCooldown(p).equals("-1")) {
						if ((p.isOp()) || (p.hasPermission("venient.jump"))) {
							if (!SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) {
								SQLPlayerData.setJump(Main.get().getMySQL(), p.getUniqueId(), true);
								// Duration is in ticks: 1000000 ticks at 20 per second is about
								// 50000 seconds, roughly 13.9 hours. Amplifier 3 gives Jump Boost
								// level IV.
								p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1000000, 3));
								guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL",
										"ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.Jump.Slot");
								p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.Jump.Activate")));
								if (configMenu.getBoolean("Invetory.Sound.Enable")) {
									Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
								}
							} else {
								if (SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) {
									SQLPlayerData.setJump(Main.get().getMySQL(), p.getUniqueId(), false);
									// Removes any jump effect the player has, whatever its source.
									p.removePotionEffect(PotionEffectType.JUMP);
									guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL",
											"ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.Jump.Slot");
									p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.Jump.Disable")));
									if (configMenu.getBoolean("Invetory.Sound.Enable")) {
										Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
									}
								}
							}
						} else {
							guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL",
									"ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.Jump.Slot");
							if (configMenu.getBoolean("Invetory.Sound.Enable")) {
								Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
							}
						}
						long millis = System.currentTimeMillis();
						Main.get().getData().set(c.getParamPath(), millis);
						Main.get().saveData();
					} else {
						p.sendMessage(Util.chat(p, configMessage.getString("Messages.Cooldown") + c.getCooldown(p)));
					}
				} else if (e.getRawSlot() == configMenu.getInt("Items.Mount.Slot")) {
					CooldownManager c = new CooldownManager();
					// Cooldown path for the mount toggle.
					String pathtime = "Players." + p.getUniqueId() + ".mount_item";
					c.setParamPath(pathtime);
					if (c.getCooldown(p).equals("-1")) {
						if ((p.isOp()) || (p.hasPermission("venient.mount"))) {
							if (!SQLPlayerData.getMount(Main.get().getMySQL(), p.getUniqueId())) {
								// Only the stored flag and the icon change here; no in-game effect
								// is applied on this path.
								SQLPlayerData.setMount(Main.get().getMySQL(), p.getUniqueId(), true);
								guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL",
										"ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.Mount.Slot");
								p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.Mount.Activate")));
								if (configMenu.getBoolean("Invetory.Sound.Enable")) {
									Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
								}
							} else {
								if (SQLPlayerData.getMount(Main.get().getMySQL(), p.getUniqueId())) {
									SQLPlayerData.setMount(Main.get().getMySQL(), p.getUniqueId(), false);
									guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL",
											"ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.Mount.Slot");
									p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.Mount.Disable")));
									if (configMenu.getBoolean("Invetory.Sound.Enable")) {
										Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
									}
								}
							}
						} else {
							guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL",
									"ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.Mount.Slot");
							if (configMenu.getBoolean("Invetory.Sound.Enable")) {
								Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
							}
						}
						long millis = System.currentTimeMillis();
						Main.get().getData().set(c.getParamPath(), millis);
						Main.get().saveData();
					} else {
						p.sendMessage(Util.chat(p, configMessage.getString("Messages.Cooldown") + c.getCooldown(p)));
					}
				} else if (e.getRawSlot() == configMenu.getInt("Items.Fly.Slot")) {
					CooldownManager c = new CooldownManager();
					// Cooldown path for the fly toggle.
					String pathtime = "Players." + p.getUniqueId() + ".fly_item";
					c.setParamPath(pathtime);
					if (c.getCooldown(p).equals("-1")) {
						if ((p.isOp()) || (p.hasPermission("venient.fly"))) {
							if (!SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId())) {
								SQLPlayerData.setFly(Main.get().getMySQL(), p.getUniqueId(), true);
								// Allows flight immediately, so the player can take off without
								// rejoining.
								p.setAllowFlight(true);
								guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL",
										"ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.Fly.Slot");
								p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.Fly.Activate")));
								if (configMenu.getBoolean("Invetory.Sound.Enable")) {
									Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
								}
							} else {
								if (SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId())) {
									SQLPlayerData.setFly(Main.get().getMySQL(), p.getUniqueId(), false);
									// Withdrawing flight permission here takes effect at once.
									p.setAllowFlight(false);
									guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL",
											"ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.Fly.Slot");
									p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.Fly.Disable")));
									if (configMenu.getBoolean("Invetory.Sound.Enable")) {
										Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
									}
								}
							}
						} else {
							guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL",
									"ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.Fly.Slot");
							if (configMenu.getBoolean("Invetory.Sound.Enable")) {
								Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
							}
						}
						long millis = System.currentTimeMillis();
						Main.get().getData().set(c.getParamPath(), millis);
						Main.get().saveData();
					} else {
						p.sendMessage(Util.chat(p, configMessage.getString("Messages.Cooldown") + c.getCooldown(p)));
					}
				} else if (e.getRawSlot() == configMenu.getInt("Items.AnnouncedJoin.Slot")) {
					CooldownManager c = new CooldownManager();
					// Cooldown path for the announced join toggle.
					String pathtime = "Players." + p.getUniqueId() + ".announcedjoin_item";
					c.setParamPath(pathtime);
					if (c.getCooldown(p).equals("-1")) {
						if ((p.isOp()) || (p.hasPermission("venient.announcedjoin"))) {
							if (!SQLPlayerData.getAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId())) {
								// Only the stored flag changes here; nothing else is applied to
								// the player on this path.
								SQLPlayerData.setAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId(), true);
								guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL",
										"ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.AnnouncedJoin.Slot");
								p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.AnnouncedJoin.Activate")));
								if (configMenu.getBoolean("Invetory.Sound.Enable")) {
									Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
								}
							} else {
								if (SQLPlayerData.getAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId())) {
									SQLPlayerData.setAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId(), false);
									guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL",
											"ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.AnnouncedJoin.Slot");
									p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.AnnouncedJoin.Disable")));
									if (configMenu.getBoolean("Invetory.Sound.Enable")) {
										Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
									}
								}
							}
						} else {
							guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL",
									"ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.AnnouncedJoin.Slot");
							if (configMenu.getBoolean("Invetory.Sound.Enable")) {
								Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
							}
						}
						long millis = System.currentTimeMillis();
						Main.get().getData().set(c.getParamPath(), millis);
						Main.get().saveData();
					} else {
						p.sendMessage(Util.chat(p, configMessage.getString("Messages.Cooldown") + c.getCooldown(p)));
					}
				} else if (e.getRawSlot() == configMenu.getInt("Items.DiscoVolcano.Slot")) {
					CooldownManager c = new CooldownManager();
					// Cooldown path for the disco volcano toggle.
					String pathtime = "Players." + p.getUniqueId() + ".discovolcano_item";
					c.setParamPath(pathtime);
					if (c.getCooldown(p).equals("-1")) {
						if ((p.isOp()) || (p.hasPermission("venient.discovolcano"))) {
							if (!SQLPlayerData.getDiscoVolcano(Main.get().getMySQL(), p.getUniqueId())) {
								// As with mount, enabling stores the flag and redraws the icon
								// with no immediate effect on the player.
								SQLPlayerData.setDiscoVolcano(Main.get().getMySQL(), p.getUniqueId(), true);
								guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL",
										"ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.DiscoVolcano.Slot");
								p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.DiscoVolcano.Activate")));
								if (configMenu.getBoolean("Invetory.Sound.Enable")) {
									Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
								}
							} else {
								if (SQLPlayerData.getDiscoVolcano(Main.get().getMySQL(), p.getUniqueId())) {
									SQLPlayerData.setDiscoVolcano(Main.get().getMySQL(), p.getUniqueId(), false);
									guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL",
											"ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.DiscoVolcano.Slot");
									p.sendMessage(Util.chat(p, Main.get().prefix + configMessage.getString("Messages.OptionActions.DiscoVolcano.Disable")));
									if (configMenu.getBoolean("Invetory.Sound.Enable")) {
										Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
									}
								}
							}
						} else {
							guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL",
									"ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.DiscoVolcano.Slot");
							if (configMenu.getBoolean("Invetory.Sound.Enable")) {
								Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
							}
						}
						long millis = System.currentTimeMillis();
						Main.get().getData().set(c.getParamPath(), millis);
						Main.get().saveData();
					} else {
						p.sendMessage(Util.chat(p, configMessage.getString("Messages.Cooldown") + c.getCooldown(p)));
					}
				} else {
					// Any other slot returns with the click already cancelled, so decorative items
					// stay in place.
					if (e.getRawSlot() != configMenu.getInt("Items.Close.Slot")) {
						return;
					}
					// The close sound is fixed and plays even when menu sounds are disabled in the
					// config.
					p.closeInventory();
					Util.playSound(p, Sounds.CHICKEN_EGG_POP);
				}
			}
		}
	}
}
