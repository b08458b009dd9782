// Stand-in for the Bukkit API's ItemStack: a material, an amount, a durability and a meta. Like a
// real one, it hands out and keeps copies of its meta; a skull's meta is a SkullMeta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		if (meta != null) return meta.clone();
		if (type == Material.AIR) return null;
		return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	@Override
	public String toString() {
		return type + (durability == 0 ? "" : ":" + durability) + " x" + amount + (meta == null ? "" : " " + meta);
	}
}
