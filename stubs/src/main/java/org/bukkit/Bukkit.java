// Stand-in for the Bukkit API's static entry point: it hands each call to the one running Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Server getServer() {
		return server;
	}

	/** Answers as a 1.12.2 server does, so that version checks and XMaterial see 1.12. */
	public static String getVersion() {
		return "stand-in (MC: 1.12.2)";
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		if (size <= 0 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
		return new Inventory(size, title);
	}
}
