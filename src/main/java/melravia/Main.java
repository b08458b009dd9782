/*
 * Keeps the one running plug-in in a static field so that commands, listeners and managers can
 * reach the loaded files and the database through Main.get(). onEnable fills every field before it
 * registers any executor or listener, so none of them starts out with an unloaded file. menu.yml
 * and messages.yml can be read again at any time through their reload methods. data.yml lives only
 * in memory until saveData writes it back.
 */
package melravia;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import melravia.listener.JoinListener;
import melravia.listener.OptionsListener;
import melravia.listener.guiListener;
import melravia.listener.leaveListener;
import melravia.mysql.Mysql;
import melravia.subcommands.cmdAnnouncedJoin;
import melravia.subcommands.cmdChat;
import melravia.subcommands.cmdDiscoVolcano;
import melravia.subcommands.cmdFly;
import melravia.subcommands.cmdJump;
import melravia.subcommands.cmdMount;
import melravia.subcommands.cmdShowPlayer;

/**
 * The plug-in's start: loads config.yml, menu.yml, messages.yml and data.yml from the data folder,
 * connects to MySQL, and registers the commands and listeners.
 */
public class Main extends JavaPlugin {

	private static Main instance;
	
	/** Put before player messages, with & codes; read from messages.yml. */
	public String prefix;
	/** The plug-in's tag, with § codes, for lines that are not translated. */
	public String name = "§8[§bVenientOptions§8]";

	private FileConfiguration menu;
	private FileConfiguration message;
	private FileConfiguration data;
	private Mysql mysql;

	/**
	 * This returns null until onEnable has run.
	 */
	public static Main get() {
		return instance;
	}

	@Override
	public void onEnable() {
		// This is set first so that anything called during the rest of onEnable can already use
		// Main.get().
		instance = this;
		// This copies config.yml from the jar only when the data folder lacks it, so an edited
		// file is kept.
		saveDefaultConfig();
		reloadMenu();
		reloadMessage();
		// data.yml is not copied from the jar, unlike menu.yml and messages.yml; when the file is
		// missing, this gives an empty configuration.
		data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		
		FileConfiguration config = getConfig();
		// This is built after config.yml is loaded because all five connection settings come from
		// its MySQL section.
		mysql = new Mysql(config.getString("MySQL.Host"), config.getInt("MySQL.Port"), config.getString("MySQL.Database"),
				config.getString("MySQL.User"), config.getString("MySQL.Password"));
		
		// getCommand gives null for a label that plugin.yml does not declare, so each of these
		// labels must be declared there.
		getCommand("venient").setExecutor(new Commands());
		getCommand("fly").setExecutor(new cmdFly());
		getCommand("chat").setExecutor(new cmdChat());
		getCommand("jump").setExecutor(new cmdJump());
		getCommand("mount").setExecutor(new cmdMount());
		getCommand("showplayer").setExecutor(new cmdShowPlayer());
		getCommand("announcedjoin").setExecutor(new cmdAnnouncedJoin());
		getCommand("discovolcano").setExecutor(new cmdDiscoVolcano());
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new JoinListener(), this);
		pm.registerEvents(new OptionsListener(), this);
		pm.registerEvents(new guiListener(), this);
		pm.registerEvents(new leaveListener(), this);
	}

	public FileConfiguration getMenu() {
		return menu;
	}

	public FileConfiguration getMessage() {
		return message;
	}

	public FileConfiguration getData() {
		return data;
	}

	public Connection getMySQL() {
		// This hands out whatever connection the single Mysql object made in onEnable holds.
		return mysql.getConnection();
	}

	public void reloadMenu() {
		menu = load("menu.yml");
	}

	public void reloadMessage() {
		message = load("messages.yml");
		// The prefix is copied out of the file, so it changes only when reloadMessage runs again.
		prefix = message.getString("Messages.Prefix");
	}

	public void saveData() {
		try {
			// This writes the whole in-memory data.yml. If the write fails, the stack trace is
			// printed and the changes remain only in memory.
			data.save(new File(getDataFolder(), "data.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Reads a file of the data folder, first copied from the jar when it is missing. */
	private FileConfiguration load(String file) {
		// With replace false, an existing file is left as it is, and Bukkit only logs a warning
		// that it already exists.
		saveResource(file, false);
		return YamlConfiguration.loadConfiguration(new File(getDataFolder(), file));
	}
}
