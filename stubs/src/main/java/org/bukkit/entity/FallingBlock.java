// Stand-in for the Bukkit API's FallingBlock: a block of a material flying from where it spawned.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.util.Vector;

public class FallingBlock extends Entity {
	private static int count;
	private final Material material;
	private final int id = ++count;
	private boolean dropItem = true;
	private Vector velocity;

	public FallingBlock(Material material) {
		this.material = material;
	}

	public void setDropItem(boolean dropItem) {
		this.dropItem = dropItem;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	@Override
	public String toString() {
		return "falling block #" + id + " of " + material + (dropItem ? "" : ", no drop") + (velocity == null ? "" : ", velocity " + velocity);
	}
}
