// Stand-in for the Bukkit API's Material: the 1.12 names that the plug-in, menu.yml and config.yml use.
package org.bukkit;

public enum Material {
	AIR, SKULL_ITEM, WOOL, FEATHER, PAPER, SLIME_BALL, SADDLE, ENDER_PEARL, NAME_TAG, MAGMA_CREAM, BARRIER;

	public static Material getMaterial(String name) {
		for (Material m : values())
			if (m.name().equals(name)) return m;
		return null;
	}
}
