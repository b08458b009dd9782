// Stand-in for the PlaceholderAPI plug-in: it fills in %player_name%; with no player the text stays.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
	public static String setPlaceholders(Player player, String text) {
		return player == null || text == null ? text : text.replace("%player_name%", player.getName());
	}
}
