// Stand-in for the Bukkit API's InventoryView: an inventory as one player has it open, above their own.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
	private final Inventory top;
	private final Player player;

	public InventoryView(Inventory top, Player player) {
		this.top = top;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return player.getInventory();
	}

	public Player getPlayer() {
		return player;
	}

	public String getTitle() {
		return top.getTitle();
	}
}
