// Stand-in for the Bukkit API's Sound: the 1.12 names that melravia.util.Sounds and volanoUtil ask for.
package org.bukkit;

public enum Sound {
	ENTITY_PLAYER_LEVELUP, BLOCK_NOTE_BASS, ENTITY_VILLAGER_NO, ENTITY_CHICKEN_EGG, ENTITY_ITEM_PICKUP
}
