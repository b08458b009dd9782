// Stand-in for the Bukkit API's InventoryClickEvent: a click on one slot of the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final int slot;

	public InventoryClickEvent(InventoryView view, int slot) {
		this.view = view;
		this.slot = slot;
	}

	public InventoryView getView() {
		return view;
	}

	public int getSlot() {
		return slot;
	}

	public ItemStack getCurrentItem() {
		return view.getTopInventory().getItem(slot);
	}

	public InventoryType.SlotType getSlotType() {
		return InventoryType.SlotType.CONTAINER;
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}
}
