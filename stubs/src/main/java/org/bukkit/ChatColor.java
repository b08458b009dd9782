// Stand-in for the Bukkit API's ChatColor: only the two text helpers the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
	private static final Pattern CODE = Pattern.compile("§[0-9a-fk-orx]", Pattern.CASE_INSENSITIVE);

	/** Turns altChar followed by a colour or format letter into the § code. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		return Pattern.compile(Pattern.quote(String.valueOf(altChar)) + "(?=[0-9a-fk-orx])", Pattern.CASE_INSENSITIVE)
				.matcher(text).replaceAll("§");
	}

	public static String stripColor(String text) {
		return text == null ? null : CODE.matcher(text).replaceAll("");
	}
}
