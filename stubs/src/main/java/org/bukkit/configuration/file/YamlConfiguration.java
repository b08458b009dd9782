// Stand-in for the Bukkit API's YamlConfiguration: a file's YAML, or an empty one when the file is
// missing or unreadable.
package org.bukkit.configuration.file;

import java.io.File;

import org.bukkit.Bukkit;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			if (file.exists()) configuration.load(file);
		} catch (Exception e) {
			Bukkit.getServer().log("Cannot load " + file + ": " + e);
		}
		return configuration;
	}
}
