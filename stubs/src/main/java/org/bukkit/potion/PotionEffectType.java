// Stand-in for the Bukkit API's PotionEffectType: the one type the plug-in names.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
