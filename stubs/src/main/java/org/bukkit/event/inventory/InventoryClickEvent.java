// Stand-in for the Bukkit API's InventoryClickEvent: a click on one slot of the view a player has open.
// Raw slots number the top inventory first, then the player's own: its 27 storage slots (9 to 35), then
// the hotbar (0 to 8).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final int rawSlot;

	public InventoryClickEvent(InventoryView view, int rawSlot) {
		this.view = view;
		this.rawSlot = rawSlot;
	}

	public InventoryView getView() {
		return view;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/** The slot in the inventory that was clicked. */
	public int getSlot() {
		int own = rawSlot - view.getTopInventory().getSize();
		return own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
	}

	public Inventory getClickedInventory() {
		return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
	}

	public ItemStack getCurrentItem() {
		return getClickedInventory().getItem(getSlot());
	}

	public InventoryType.SlotType getSlotType() {
		return InventoryType.SlotType.CONTAINER;
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}
}
