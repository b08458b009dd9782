// Stand-in for the Minecraft server that hosts the plug-in: it loads each jar in plugins/, keeps the
// players, worlds and commands, and reads console lines that stand for what players do.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<String> log = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	/** Starts with the world "world"; plugins/ and each plug-in's data folder lie under root. */
	public Server(File root) {
		this.root = root;
		Bukkit.setServer(this);
		loadWorld("world");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		server.log("Done. Lines: join NAME [WORLD] | op NAME | perm NAME NODE | NAME /LABEL ARGS | console /LABEL ARGS"
				+ " | NAME chat TEXT | NAME click SLOT | NAME world WORLD | NAME ride OTHER | NAME quit | NAME show | wait TICKS | stop");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
			server.command(line);
		server.stop();
		System.exit(0);
	}

	/** Enables the plug-in whose plugin.yml the loader holds, and registers the commands it declares. */
	@SuppressWarnings("unchecked")
	public JavaPlugin enable(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(root, "plugins/" + name));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null)
			declared.forEach((label, command) -> commands.put(label, new PluginCommand(label, String.valueOf(command.get("usage")))));
		log("Enabling " + name + " v" + description.get("version"));
		try {
			plugin.onEnable();
			plugins.add(plugin);
		} catch (Throwable e) {
			log("Error occurred while enabling " + name + ": " + e);
			e.printStackTrace();
		}
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			log("Disabling " + plugin.getName());
			plugin.onDisable();
		}
		plugins.clear();
	}

	/** Carries out one console line; see main for the lines it takes. */
	public void command(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].isEmpty()) return;
			if (words[0].equals("join")) join(words[1], words.length > 2 ? words[2] : "world");
			else if (words[0].equals("op")) {
				ops.add(words[1]);
				log("Made " + words[1] + " a server operator");
			} else if (words[0].equals("perm")) {
				permissions.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2]);
				log("Gave " + words[1] + " the permission " + words[2]);
			} else if (words[0].equals("wait")) {
				for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) scheduler.tick();
			} else if (words.length > 1 && words[1].startsWith("/")) {
				CommandSender sender = words[0].equals("console") ? console : online(words[0]);
				dispatch(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else playerLine(online(words[0]), words, line);
		} catch (RuntimeException e) {
			log("Could not carry out '" + line + "': " + e);
			e.printStackTrace();
		}
	}

	private void playerLine(Player player, String[] words, String line) {
		switch (words[1]) {
		case "chat":
			chat(player, line.trim().split("\\s+", 3)[2]);
			break;
		case "click":
			if (player.getOpenInventory() == null) throw new IllegalStateException(player.getName() + " has no inventory open");
			InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2]));
			pluginManager.callEvent(click);
			Inventory clicked = player.getOpenInventory() == null ? null : click.getClickedInventory();
			if (!click.isCancelled() && clicked != null && clicked.getItem(click.getSlot()) != null) {
				log("[" + player.getName() + "] takes " + clicked.getItem(click.getSlot()) + " out of slot " + click.getRawSlot());
				// An uncancelled click on an item takes it out of the slot and logs it, where
				// Bukkit would move it to the cursor.
				clicked.setItem(click.getSlot(), null);
			}
			break;
		case "world":
			player.teleport(new Location(loadWorld(words[2]), 0.5, 64, 0.5, 0, 0));
			break;
		case "ride":
			pluginManager.callEvent(new PlayerInteractEntityEvent(player, online(words[2])));
			break;
		case "quit":
			PlayerQuitEvent quit = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
			pluginManager.callEvent(quit);
			players.remove(player.getName());
			log(player.getName() + " lost connection");
			if (quit.getQuitMessage() != null) broadcastMessage(quit.getQuitMessage());
			break;
		case "show":
			show(player);
			break;
		default:
			throw new IllegalArgumentException("unknown line");
		}
	}

	public Player join(String name, String world) {
		if (players.containsKey(name)) throw new IllegalStateException(name + " is already online");
		Player player = new Player(name, new Location(loadWorld(world), 0.5, 64, 0.5, 0, 0));
		players.put(name, player);
		log(name + " logged in at " + player.getLocation());
		PlayerJoinEvent join = new PlayerJoinEvent(player, "§e" + name + " joined the game");
		pluginManager.callEvent(join);
		if (join.getJoinMessage() != null) broadcastMessage(join.getJoinMessage());
		return player;
	}

	private void chat(Player player, String message) {
		// The event fires on the calling thread, unlike Bukkit, which fires player chat off the
		// main thread.
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, message, new LinkedHashSet<>(players.values()));
		pluginManager.callEvent(chat);
		if (chat.isCancelled()) {
			log("[" + player.getName() + "] chat cancelled: " + message);
			return;
		}
		// The original text is sent in a fixed <name> form, ignoring any message or format a
		// listener set, unlike Bukkit.
		log("<" + player.getName() + "> " + message);
		for (Player recipient : chat.getRecipients()) recipient.sendMessage("<" + player.getName() + "> " + message);
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else if (!command.execute(sender, label, args)) sender.sendMessage(command.getUsage().replace("<command>", label));
	}

	private void show(Player player) {
		List<String> hidden = new ArrayList<>();
		for (Player other : players.values())
			if (!player.canSee(other)) hidden.add(other.getName());
		log("[" + player.getName() + "] at " + player.getLocation() + ", op " + player.isOp() + ", allow-flight " + player.getAllowFlight()
				+ ", hidden " + hidden + ", effects " + player.getActivePotionEffects() + ", passenger " + player.getPassenger());
		if (player.getOpenInventory() == null) return;
		Inventory inventory = player.getOpenInventory().getTopInventory();
		log("[" + player.getName() + "] open: " + ChatColor.stripColor(inventory.getTitle()));
		for (int slot = 0; slot < inventory.getSize(); slot++)
			if (inventory.getItem(slot) != null) log("[" + player.getName() + "]   slot " + slot + ": " + inventory.getItem(slot));
	}

	private Player online(String name) {
		Player player = players.get(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	/** Prints one console line, colour codes stripped, and keeps it for whoever reads the log. */
	public void log(String line) {
		line = ChatColor.stripColor(line);
		System.out.println(line);
		log.add(line);
	}

	public List<String> getLog() {
		return log;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Finds the world of that name, or makes it. */
	private World loadWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/**
	 * This is an exact, case-sensitive lookup, unlike Bukkit's getPlayer, which also matches the
	 * start of a name, ignoring case.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public boolean hasPermission(String name, String node) {
		return permissions.containsKey(name) && permissions.get(name).contains(node);
	}

	public int broadcastMessage(String message) {
		log(message);
		for (Player player : players.values()) player.sendMessage(message);
		return players.size();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
