/*
 * Builds a configurable inventory menu, keeping the inventory and the viewing player in static
 * fields that every instance and static method shares. openInventory records the player, lets
 * guiManager rebuild the contents, then shows the result. The item builders read both static
 * fields, so they only work after a constructor call and that assignment. Plain items go at their
 * configured slot, while status heads go nine slots later, one row below in the nine-wide grid.
 */
package melravia.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import melravia.Main;
import melravia.util.Util;
import com.cryptomorin.xseries.XMaterial;

public class guiCreate {
	
	/**
	 * Each constructor call replaces this field, so getInv and openInventory only reach the most
	 * recently built menu.
	 */
	private static Inventory inv;
	/**
	 * Player handed to Util.chat while item text is built; assigned on each openInventory call.
	 */
	private static Player p;

	
	public guiCreate(int size, String displayName) {
		// The null argument creates the inventory without a holder, and Bukkit requires the size
		// to be a multiple of 9.
		inv = Bukkit.createInventory(null, size, displayName);
	}
	
	public static Inventory getInv() {
		return inv;
	}
	
	public static void openInventory(Player p) {
		
		// Must be assigned before guiManager.open, because the item builders it calls read this
		// field.
		guiCreate.p = p;
		guiManager.open(p);
		
		// Opens the inventory that guiManager.open just created, since that call reassigns the
		// static inv.
		p.openInventory(inv);
	}
	
	@SuppressWarnings("deprecation")
	public void itemCreate(String materialPath, String amountPath, String displaynamePath, String lorePath, String slotPath) {
		
		FileConfiguration configMenu = Main.get().getMenu();
		
		// The Material value must match an XMaterial constant name exactly or valueOf throws; a
		// missing Amount key reads as 0.
		ItemStack item = new ItemStack(XMaterial.valueOf(configMenu.getString(materialPath)).parseMaterial(), configMenu.getInt(amountPath));
		ItemMeta meta = item.getItemMeta();

		// The display name and each lore line pass through Util.chat with the stored player; a
		// missing lore key yields an empty lore.
		meta.setDisplayName(Util.chat(p, configMenu.getString(displaynamePath)));
		List<String> configLore = configMenu.getStringList(lorePath);
		ArrayList<String> lore = new ArrayList<>();
		
		for (String l : configLore)
			lore.add(Util.chat(p, l));

		meta.setLore(lore);
		
		item.setItemMeta(meta);
		

		// Overwrites whatever already sits at this slot, so entries placed later by guiManager win
		// any shared slot.
		inv.setItem(configMenu.getInt(slotPath), item);
	}
	
	
	/**
	 * Places a custom head, picking the skull builder by substrings of Bukkit.getVersion(): 1.9
	 * through 1.15 use getCustomSkull1_9 and 1.8 uses getCustomSkull1_8. Any other version, or a
	 * type other than Enable, Disable or Noperms, leaves the inventory unchanged. The three type
	 * branches run identical code, so type only decides whether anything is placed, and the path
	 * arguments decide which head appears.
	 */
	public static void itemHead(String type, String urlPath,  String displaynamePath, String lorePath, String slotPath) {
		
		FileConfiguration configMenu = Main.get().getMenu();
		
		ItemStack item = null;

		if(type.equals("Enable")) {
			
			// This check runs before the 1.8 one, so a version string matching both takes this
			// branch.
			if(Bukkit.getVersion().contains("1.9")
					|| Bukkit.getVersion().contains("1.10")
					|| Bukkit.getVersion().contains("1.11")
					|| Bukkit.getVersion().contains("1.12")
					|| Bukkit.getVersion().contains("1.13")
					|| Bukkit.getVersion().contains("1.14")
					|| Bukkit.getVersion().contains("1.15")) {
				
					item = Util.getCustomSkull1_9(configMenu.getString(urlPath));
					ItemMeta meta = item.getItemMeta();

					meta.setDisplayName(Util.chat(p, configMenu.getString(displaynamePath)));
					List<String> configLore = configMenu.getStringList(lorePath);
					ArrayList<String> lore = new ArrayList<>();
					
					for (String l : configLore)
						lore.add(Util.chat(p, l));

					meta.setLore(lore);
					
					item.setItemMeta(meta);
					

					// The offset puts the head directly under its item, for example a slot value
					// of 10 places the head at 19.
					inv.setItem(configMenu.getInt(slotPath) + 9, item);
				return;
			}
			if(Bukkit.getVersion().contains("1.8")) {
				
					item = Util.getCustomSkull1_8(configMenu.getString(urlPath));
					ItemMeta meta = item.getItemMeta();

					meta.setDisplayName(Util.chat(p, configMenu.getString(displaynamePath)));
					List<String> configLore = configMenu.getStringList(lorePath);
					ArrayList<String> lore = new ArrayList<>();
					
					for (String l : configLore)
						lore.add(Util.chat(p, l));

					meta.setLore(lore);
					
					item.setItemMeta(meta);
					

					inv.setItem(configMenu.getInt(slotPath) + 9, item);
				return;
			}
			
		} else if(type.equals("Disable")) {
			if(Bukkit.getVersion().contains("1.9")
					|| Bukkit.getVersion().contains("1.10")
					|| Bukkit.getVersion().contains("1.11")
					|| Bukkit.getVersion().contains("1.12")
					|| Bukkit.getVersion().contains("1.13")
					|| Bukkit.getVersion().contains("1.14")
					|| Bukkit.getVersion().contains("1.15")) {
				
					item = Util.getCustomSkull1_9(configMenu.getString(urlPath));
					ItemMeta meta = item.getItemMeta();

					meta.setDisplayName(Util.chat(p, configMenu.getString(displaynamePath)));
					List<String> configLore = configMenu.getStringList(lorePath);
					ArrayList<String> lore = new ArrayList<>();
					
					for (String l : configLore)
						lore.add(Util.chat(p, l));

					meta.setLore(lore);
					
					item.setItemMeta(meta);
					

					inv.setItem(configMenu.getInt(slotPath) + 9, item);
				return;
			}
			if(Bukkit.getVersion().contains("1.8")) {
				
					item = Util.getCustomSkull1_8(configMenu.getString(urlPath));
					ItemMeta meta = item.getItemMeta();

					meta.setDisplayName(Util.chat(p, configMenu.getString(displaynamePath)));
					List<String> configLore = configMenu.getStringList(lorePath);
					ArrayList<String> lore = new ArrayList<>();
					
					for (String l : configLore)
						lore.add(Util.chat(p, l));

					meta.setLore(lore);
					
					item.setItemMeta(meta);
					

					inv.setItem(configMenu.getInt(slotPath) + 9, item);
				return;
			}
		} else if(type.equals("Noperms")) {
			if(Bukkit.getVersion().contains("1.9")
					|| Bukkit.getVersion().contains("1.10")
					|| Bukkit.getVersion().contains("1.11")
					|| Bukkit.getVersion().contains("1.12")
					|| Bukkit.getVersion().contains("1.13")
					|| Bukkit.getVersion().contains("1.14")
					|| Bukkit.getVersion().contains("1.15")) {
				
					item = Util.getCustomSkull1_9(configMenu.getString(urlPath));
					ItemMeta meta = item.getItemMeta();

					meta.setDisplayName(Util.chat(p, configMenu.getString(displaynamePath)));
					List<String> configLore = configMenu.getStringList(lorePath);
					ArrayList<String> lore = new ArrayList<>();
					
					for (String l : configLore)
						lore.add(Util.chat(p, l));

					meta.setLore(lore);
					
					item.setItemMeta(meta);
					

					inv.setItem(configMenu.getInt(slotPath) + 9, item);
				return;
			}
			if(Bukkit.getVersion().contains("1.8")) {
				
					item = Util.getCustomSkull1_8(configMenu.getString(urlPath));
					ItemMeta meta = item.getItemMeta();

					meta.setDisplayName(Util.chat(p, configMenu.getString(displaynamePath)));
					List<String> configLore = configMenu.getStringList(lorePath);
					ArrayList<String> lore = new ArrayList<>();
					
					for (String l : configLore)
						lore.add(Util.chat(p, l));

					meta.setLore(lore);
					
					item.setItemMeta(meta);
					

					inv.setItem(configMenu.getInt(slotPath) + 9, item);
				return;
			}
		}
	}
	
}
