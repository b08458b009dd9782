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

/**
 * Shared static helpers. visibility and HideChat are static collections open to every caller.
 */
public class Util {
	private static Field profileField;
	/**
	 * Holds the players who have hidden everyone else through the show-player command.
	 */
	public static List<Player> visibility = new ArrayList<>();
	public static HashSet<String> HideChat = new HashSet<>();

	public static String chat(Player player, String message) {
		// Placeholders are filled in before & codes become colors, so & codes inside placeholder
		// values are colored too.
		return ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, message));
	}

	public static void playSound(Player p, Sounds sounds) {
		// Plays at the player's own location with volume 10 and pitch 1.
		p.playSound(p.getLocation(), sounds.bukkitSound(), 10, 1);
	}

	/**
	 * Builds a player head (the skull item with damage value 3) whose texture points at the given
	 * textures.minecraft.net id. For example, "abc" gives the URL ".../texture/abc". Returns null
	 * if the reflective write fails.
	 */
	public static ItemStack getCustomSkull1_8(String minecraftURL) {
		ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		String url = "https://textures.minecraft.net/texture/" + minecraftURL;
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		// The texture property value is the Base64 of a small JSON object holding the skin URL.
		byte[] data = Base64.getEncoder().encode(String.format("{textures:{SKIN:{url:\"%s\"}}}", url).getBytes());
		profile.getProperties().put("textures", new Property("textures", new String(data)));
		try {
			// The profile field is looked up once and cached in a static shared with
			// getCustomSkull1_9. Both methods then reuse the Field found on the first meta class
			// seen.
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

	/**
	 * Same as getCustomSkull1_8, but the head material comes from XMaterial.PLAYER_HEAD with no
	 * damage value.
	 */
	public static ItemStack getCustomSkull1_9(String minecraftURL) {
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
		volanoUtil ld = new volanoUtil();
		 // Runs every 2 ticks, starting now. Each run with timer between 50 and 0 calls Effect1
		 // once, so the task makes 51 runs (about 102 ticks) before it stops. All of these calls
		 // share the one volanoUtil instance ld.
		 new BukkitRunnable() {
			/**
			 * timer counts down from 50 to 0 across this repeating task, then goes back to 50. Each
			 * call of Wool has a task and a timer of its own.
			 */
			int timer = 50;
	        @Override
	        public void run() {
	          if (timer == 50) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 49) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 48) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 47) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 46) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 45) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 44) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 43) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 42) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 41) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 40) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 39) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 38) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 37) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 36) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 35) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 34) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 33) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 32) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 31) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 30) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 29) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 28) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 27) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 26) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 25) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 24) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 23) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 22) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 21) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 20) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 19) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 18) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 17) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 16) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 15) {
	            ld.Effect1(p);
	            timer -= 1;
	          } else if (timer == 14) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 13) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 12) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 11) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 10) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 9) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 8) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 7) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 6) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 5) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 4) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 3) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 2) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 1) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	          } else if (timer == 0) {
	        	  ld.Effect1(p);
	        	  timer -= 1;
	            this.cancel();
	            timer = 50;
	          }
	        }
	      }.runTaskTimer(Main.get(), 0L, 2L);
	}
}
