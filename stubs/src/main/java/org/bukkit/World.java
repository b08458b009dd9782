// Stand-in for the Bukkit API's World: a name, and the effects the plug-in starts in it, printed.
package org.bukkit;

import org.bukkit.entity.FallingBlock;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void strikeLightningEffect(Location location) {
		Bukkit.getServer().log("[" + name + "] lightning effect at " + location);
	}

	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		FallingBlock block = new FallingBlock(material);
		Bukkit.getServer().log("[" + name + "] " + block + " spawned at " + location);
		return block;
	}
}
