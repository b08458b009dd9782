/*
 * Rebuilds the player's settings menu from the menu configuration on each call. A new guiCreate is
 * made with the configured size and title. Each of the seven feature entries whose Enable flag is
 * true then gets its icon, plus a status head one row below that reflects the player's permission
 * and the flag SQLPlayerData reads from the database. A Close item without a status head comes
 * last. Nothing is opened here; guiCreate.openInventory shows the result and must already have
 * stored the player.
 */
package melravia.inventory;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import melravia.Main;
import melravia.mysql.SQLPlayerData;
import melravia.util.Util;

public class guiManager {
	
	public static void open(Player p) {
		// Fetched from Main on every call instead of being kept here.
		FileConfiguration menuConfig = Main.get().getMenu();
		// Building this instance replaces guiCreate's static inventory, so no items carry over
		// from an earlier opening; the title passes through Util.chat for this player.
		guiCreate gc = new guiCreate(menuConfig.getInt("Invetory.Size"), Util.chat(p, menuConfig.getString("Invetory.DisplayName")));
		
		//Fly
		if(menuConfig.getBoolean("Items.Fly.Enable")) {
			// The icon goes in first at Items.Fly.Slot; the head below reuses that slot key and
			// lands nine later, so slot 4 puts the head at 13.
			gc.itemCreate("Items.Fly.Material", "Items.Fly.Amount","Items.Fly.DisplayName","Items.Fly.Lore" ,"Items.Fly.Slot");
			
			
			// Operators and holders of the node see their stored state; everyone else gets the
			// Noperms head, and no database read happens for them.
			if(p.isOp()|| p.hasPermission("venient.fly")) {
				// True selects the Enable head; otherwise the else branch queries the database
				// again and places the Disable head only when that second read returns false.
				if(SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL", "ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.Fly.Slot");
					
				} else if(!SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL", "ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.Fly.Slot");
				}
			} else {
				// Uses the icon's slot key, so the Noperms head also sits one row below the icon.
				guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL", "ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.Fly.Slot");
			}
		}
		//DiscoVolcano
		if(menuConfig.getBoolean("Items.DiscoVolcano.Enable")) {
			// Each later block follows the Fly pattern with its own Items path and permission
			// node, and all of them share the three ToggleItems heads.
			gc.itemCreate("Items.DiscoVolcano.Material", "Items.DiscoVolcano.Amount","Items.DiscoVolcano.DisplayName","Items.DiscoVolcano.Lore" ,"Items.DiscoVolcano.Slot");
			if(p.isOp()|| p.hasPermission("venient.discovolcano")) {
				if(SQLPlayerData.getDiscoVolcano(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL", "ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.DiscoVolcano.Slot");
					
				} else if(!SQLPlayerData.getDiscoVolcano(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL", "ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.DiscoVolcano.Slot");
				}
			} else {
				guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL", "ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.DiscoVolcano.Slot");
			}
		}		
		//AnnouncedJoin
		if(menuConfig.getBoolean("Items.AnnouncedJoin.Enable")) {
			// Order matters when positions overlap: an icon or head written by a later block
			// replaces whatever an earlier block put at the same index.
			gc.itemCreate("Items.AnnouncedJoin.Material", "Items.AnnouncedJoin.Amount","Items.AnnouncedJoin.DisplayName","Items.AnnouncedJoin.Lore" ,"Items.AnnouncedJoin.Slot");
			if(p.isOp()|| p.hasPermission("venient.announcedjoin")) {
				if(SQLPlayerData.getAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL", "ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.AnnouncedJoin.Slot");
					
				} else if(!SQLPlayerData.getAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId())){
					
					guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL", "ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.AnnouncedJoin.Slot");
				}
			} else {
				guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL", "ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.AnnouncedJoin.Slot");
			}
		}
		//ShowPlayer
		if(menuConfig.getBoolean("Items.ShowPlayer.Enable")) {
			gc.itemCreate("Items.ShowPlayer.Material", "Items.ShowPlayer.Amount","Items.ShowPlayer.DisplayName","Items.ShowPlayer.Lore" ,"Items.ShowPlayer.Slot");
			// Operators pass this check as well, even without the node.
			if(p.isOp()|| p.hasPermission("venient.showplayer")) {
				if(SQLPlayerData.getShowPlayer(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL", "ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.ShowPlayer.Slot");
					
				} else if(!SQLPlayerData.getShowPlayer(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL", "ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.ShowPlayer.Slot");
				}
			} else {
				guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL", "ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.ShowPlayer.Slot");
			}
		}
		//Chat
		if(menuConfig.getBoolean("Items.Chat.Enable")) {
			gc.itemCreate("Items.Chat.Material", "Items.Chat.Amount","Items.Chat.DisplayName","Items.Chat.Lore" ,"Items.Chat.Slot");
			// The flag is read only for players who pass this check, and its value chooses between
			// the Enable and Disable heads.
			if(p.isOp()|| p.hasPermission("venient.chat")) {		
				if(SQLPlayerData.getChat(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL", "ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.Chat.Slot");
					
				} else if(!SQLPlayerData.getChat(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL", "ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.Chat.Slot");
				}
			} else {
				guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL", "ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.Chat.Slot");
			}
		}
		//Jump
		if(menuConfig.getBoolean("Items.Jump.Enable")) {
			gc.itemCreate("Items.Jump.Material", "Items.Jump.Amount","Items.Jump.DisplayName","Items.Jump.Lore" ,"Items.Jump.Slot");
			if(p.isOp()|| p.hasPermission("venient.jump")) {
				if(SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL", "ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.Jump.Slot");
					
				} else if(!SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL", "ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.Jump.Slot");
				}
			} else {
				guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL", "ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.Jump.Slot");
			}
		}
		
		//Mount
		if(menuConfig.getBoolean("Items.Mount.Enable")) {
			gc.itemCreate("Items.Mount.Material", "Items.Mount.Amount","Items.Mount.DisplayName","Items.Mount.Lore" ,"Items.Mount.Slot");
			// Mount is the last toggle entry, so its icon and head are written after all the other
			// feature entries.
			if(p.isOp()|| p.hasPermission("venient.mount")) {
				if(SQLPlayerData.getMount(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Enable", "ToggleItems.Enable.Minecraft-URL", "ToggleItems.Enable.displayName", "ToggleItems.Enable.Lore", "Items.Mount.Slot");
					
				} else if(!SQLPlayerData.getMount(Main.get().getMySQL(), p.getUniqueId())) {
					
					guiCreate.itemHead("Disable", "ToggleItems.Disable.Minecraft-URL", "ToggleItems.Disable.displayName", "ToggleItems.Disable.Lore", "Items.Mount.Slot");
				}
			} else {
				guiCreate.itemHead("Noperms", "ToggleItems.NoPerms.Minecraft-URL", "ToggleItems.NoPerms.displayName", "ToggleItems.NoPerms.Lore", "Items.Mount.Slot");
			}
		}
		
		
		
		// Close is placed only as an icon, with no permission check or stored state, and it is
		// written last, so it replaces any head already at its slot.
		if(menuConfig.getBoolean("Items.Close.Enable")) {
			gc.itemCreate("Items.Close.Material","Items.Close.Amount" ,"Items.Close.DisplayName","Items.Close.Lore" ,"Items.Close.Slot");
		}
	
	}
}
