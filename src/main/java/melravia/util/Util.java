/*
 * Shared helpers for chat text formatting, per-player sounds, textured player-head items and a
 * timed burst effect. The static visibility list is filled and emptied by the show-player command.
 * Both skull builders encode a texture URL into a game profile and put it into the skull meta by
 * reflection, sharing one cached Field. Wool drives a volanoUtil instance from a repeating
 * scheduler task.
 */
package melravia.util;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.cryptomorin.xseries.XMaterial;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

import melravia.Main;

public class Util {
	/**
	 * Cached on the first successful lookup and reused by both skull builders; it is taken from
	 * the runtime class of the first SkullMeta seen.
	 */
	private static Field profileField;
	public static List<Player> visibility = new ArrayList<>();
	public static HashSet<String> HideChat = new HashSet<>();

	/**
	 * Placeholders are filled first and & color codes translated after, so color codes inside
	 * placeholder values also apply; for example &a before the player-name placeholder turns that
	 * name green.
	 */
	public static String chat(Player player, String message) {
		return ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, message));
	}

	public static void playSound(Player p, Sounds sounds) {
		// Plays only to this player, at its own location, with volume 10 and pitch 1.
		p.playSound(p.getLocation(), sounds.bukkitSound(), 10, 1);
	}

	public static ItemStack getCustomSkull1_8(String minecraftURL) {
		// Damage value 3 selects the player-head variant of the legacy skull item.
		ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		String url = "https://textures.minecraft.net/texture/" + minecraftURL;
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		// The texture JSON is Base64-encoded and stored as the profile's textures property, where
		// the client reads a head's skin from; the random UUID gives each call a distinct profile.
		byte[] data = Base64.getEncoder().encode(String.format("{textures:{SKIN:{url:\"%s\"}}}", url).getBytes());
		profile.getProperties().put("textures", new Property("textures", new String(data)));
		try {
			// The profile is written into the meta's private profile field by reflection; any
			// failure, such as a missing field, is printed and the method returns null, so callers
			// must handle a null item.
			if (profileField == null) profileField = meta.getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			profileField.set(meta, profile);
			item.setItemMeta(meta);
			return item;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ItemStack getCustomSkull1_9(String minecraftURL) {
		// Same steps as the legacy builder, but the head material comes from XMaterial, so no
		// damage value is needed.
		ItemStack item = new ItemStack(XMaterial.PLAYER_HEAD.parseMaterial(), 1);
		String url = "https://textures.minecraft.net/texture/" + minecraftURL;
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		byte[] data = Base64.getEncoder().encode(String.format("{textures:{SKIN:{url:\"%s\"}}}", url).getBytes());
		profile.getProperties().put("textures", new Property("textures", new String(data)));
		try {
			if (profileField == null) profileField = meta.getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			profileField.set(meta, profile);
			item.setItemMeta(meta);
			return item;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void Wool(Player p) {
		// One volanoUtil is made per call and shared by every burst below, so all their spawn
		// tasks decrement a single wools counter.
		volanoUtil volcano = new volanoUtil();
		 // Runs every 2 ticks, starting now. Each run with timer between 50 and 0 calls burst
		 // once, so the task makes 51 runs (about 102 ticks) before it stops. All of these calls
		 // share the one volanoUtil instance volcano.
		 new BukkitRunnable() {
			/**
			 * timer counts down from 50 to 0 across this repeating task, then goes back to 50. Each
			 * call of Wool has a task and a timer of its own.
			 */
			int timer = 50;
	        @Override
	        public void run() {
	          // All fifty-one branches do the same thing, call burst and decrement; only the
	          // branch for 0 also stops the task, so the number of bursts is fixed by the starting
	          // value 50.
	          if (timer == 50) {
	            // Each burst call starts its own repeating spawn task, so these overlap: a new one
	            // begins every 2 ticks while earlier ones, running every 3 ticks, may still be
	            // going.
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 49) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 48) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 47) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 46) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 45) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 44) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 43) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 42) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 41) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 40) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 39) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 38) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 37) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 36) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 35) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 34) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 33) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 32) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 31) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 30) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 29) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 28) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 27) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 26) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 25) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 24) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 23) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 22) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 21) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 20) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 19) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 18) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 17) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 16) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 15) {
	            volcano.burst(p);
	            timer -= 1;
	          } else if (timer == 14) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 13) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 12) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 11) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 10) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 9) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 8) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 7) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 6) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 5) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 4) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 3) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 2) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 1) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	          } else if (timer == 0) {
	        	  volcano.burst(p);
	        	  timer -= 1;
	            // cancel only prevents later runs; the rest of this run still executes, so the
	            // reset to 50 below happens but no run reads it.
	            this.cancel();
	            timer = 50;
	          }
	        }
	      }.runTaskTimer(Main.get(), 0L, 2L);
	}
}
