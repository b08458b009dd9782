// Stand-in for the Bukkit API's Player. What a player is sent or given is printed as one console
// line, "[NAME] what: detail", so a person can follow what happened.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Keeps the player's state in plain fields and logs each change; the only event it passes on is
 * the change of world after a teleport.
 */
public class Player extends Entity implements CommandSender {
	private final String name;
	private final UUID uuid;
	private Location location;
	private boolean allowFlight;
	private final Set<Player> hidden = new HashSet<>();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private InventoryView openInventory;
	private final Inventory inventory = new Inventory(36, "Inventory");

	/** The UUID comes from the name, as on a server in offline mode, so a player keeps it across joins. */
	public Player(String name, Location location) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean isOp() {
		return Bukkit.getServer().isOp(name);
	}

	@Override
	public boolean hasPermission(String node) {
		return Bukkit.getServer().hasPermission(name, node);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public Location getEyeLocation() {
		// Always adds the standing eye height of 1.62, even for a sneaking player, whose real eye
		// height is lower.
		return new Location(location.getWorld(), location.getX(), location.getY() + 1.62, location.getZ(), location.getYaw(), location.getPitch());
	}

	/** Fails, as a real server does, when the location's world does not exist. */
	public boolean teleport(Location to) {
		// Always returns true and calls no PlayerTeleportEvent, so no listener can cancel the move
		// as on a real server.
		if (to.getWorld() == null || Bukkit.getWorld(to.getWorld().getName()) != to.getWorld()) throw new IllegalArgumentException("location.world");
		World from = getWorld();
		location = to;
		say("teleported to " + to);
		if (from != to.getWorld()) Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		return true;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		say("allow-flight: " + allowFlight);
	}

	public boolean canSee(Player other) {
		return !hidden.contains(other);
	}

	public void hidePlayer(Player other) {
		hidden.add(other);
		say("hides " + other.getName());
	}

	public void showPlayer(Player other) {
		hidden.remove(other);
		say("shows " + other.getName());
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		say("effect added: " + effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null) say("effect removed: " + type.getName());
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		openInventory = new InventoryView(inventory, this);
		say("opens the inventory " + inventory.getTitle());
		return openInventory;
	}

	/** The view of the inventory the player has open, or null. */
	public InventoryView getOpenInventory() {
		// A real player is never without a view: with nothing opened it gets its own inventory's
		// view, not null.
		return openInventory;
	}

	public void closeInventory() {
		openInventory = null;
		say("inventory closed");
	}

	@Override
	public void sendMessage(String message) {
		say("message: " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		say("sound: " + sound);
	}

	private void say(String what) {
		Bukkit.getServer().log("[" + name + "] " + what);
	}

	@Override
	public String toString() {
		return name;
	}
}
