// Stand-in for the Bukkit API's InventoryType: only the kind of slot a click lands on.
package org.bukkit.event.inventory;

public final class InventoryType {
	public enum SlotType {
		CONTAINER
	}
}
