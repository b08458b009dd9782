package melravia.util;

import org.bukkit.Sound;

/**
 * The sounds that menu.yml and the code name, each under its 1.8 name and with its 1.9+ name.
 */
public enum Sounds {
	LEVEL_UP("ENTITY_PLAYER_LEVELUP"),
	NOTE_BASS("BLOCK_NOTE_BASS"),
	VILLAGER_NO("ENTITY_VILLAGER_NO"),
	CHICKEN_EGG_POP("ENTITY_CHICKEN_EGG");

	private final String newName;

	Sounds(String newName) {
		this.newName = newName;
	}

	/** The running server's sound: the 1.8 name, or else the 1.9+ one. */
	public Sound bukkitSound() {
		try {
			return Sound.valueOf(name());
		} catch (IllegalArgumentException e) {
			return Sound.valueOf(newName);
		}
	}
}
