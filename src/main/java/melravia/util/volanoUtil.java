/*
 * Spawns falling blocks from a player's eyes, one every 3 ticks, each removed 15 ticks later. The
 * server version string picks the block: wool with a random data value on 1.8, or a material from
 * the config list VocanoEffectJoin on 1.9 to 1.15.
 */
package melravia.util;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

import com.cryptomorin.xseries.XMaterial;

import melravia.Main;

public class volanoUtil {
	/**
	 * Counts down once per spawned block. One instance is shared by every burst call made on it.
	 */
	private int wools = 8;
	
	public void burst(Player p) {
		Random random = new Random();
		String world = p.getWorld().getName();
		new BukkitRunnable() {
			public void run() {
				// Stops when the shared counter runs out, resetting it to 8 for later bursts, or
				// when the player is in another world. On a version matching neither branch, a run
				// spawns nothing and leaves wools unchanged.
				if (wools == 0 || !p.getWorld().getName().equalsIgnoreCase(world)) {
					wools = 8;
					this.cancel();
					return;
				}
				if (Bukkit.getVersion().contains("1.8")) {
					// randomNum(0, 16) gives a double in [0, 16), and the cast truncates it to a
					// data value from 0 to 15.
					FallingBlock fallingBlock = p.getWorld().spawnFallingBlock(p.getEyeLocation(), XMaterial.WHITE_WOOL.parseMaterial(), (byte) randomNum(0, 16));
					fallingBlock.setDropItem(false);
					fallingBlock.setVelocity(new Vector(randomNum(.5, -.5), random.nextDouble() + .5, randomNum(.5, -.5)));
					Sound sound;
					try {
						// Where the Sound enum lacks ITEM_PICKUP, valueOf throws and
						// ENTITY_ITEM_PICKUP is used instead.
						sound = Sound.valueOf("ITEM_PICKUP");
					} catch (IllegalArgumentException e) {
						sound = Sound.valueOf("ENTITY_ITEM_PICKUP");
					}
					p.playSound(p.getLocation(), sound, 10, 1);
					wools -= 1;
					new BukkitRunnable() {
						public void run() {
							fallingBlock.remove();
						}
					}.runTaskLater(Main.get(), 15);
				} else if(Bukkit.getVersion().contains("1.9") || Bukkit.getVersion().contains("1.10") || Bukkit.getVersion().contains("1.11") || Bukkit.getVersion().contains("1.12") || Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") || Bukkit.getVersion().contains("1.15")) {
					FallingBlock fallingBlock = p.getWorld().spawnFallingBlock(p.getEyeLocation(), randomMaterial(), (byte) 0);
					fallingBlock.setDropItem(false);
					fallingBlock.setVelocity(new Vector(randomNum(.5, -.5), random.nextDouble() + .5, randomNum(.5, -.5)));
					Sound sound;
					try {
						sound = Sound.valueOf("ITEM_PICKUP");
					} catch (IllegalArgumentException e) {
						sound = Sound.valueOf("ENTITY_ITEM_PICKUP");
					}
					p.playSound(p.getLocation(), sound, 10, 1);
					wools -= 1;
					new BukkitRunnable() {
						public void run() {
							fallingBlock.remove();
						}
					}.runTaskLater(Main.get(), 15);
				}
			}
		}.runTaskTimer(Main.get(), 0, 3);
	}
	
	public double randomNum(double start, double end) {
		// randomNum(.5, -.5) gives .5 - r for r in [0, 1), a value in (-0.5, 0.5].
		return start + (end - start) * new Random().nextDouble();
	}
	
	public Material randomMaterial() {
		List<String> materialNames = Main.get().getConfig().getStringList("VocanoEffectJoin");
		// nextInt throws IllegalArgumentException when the configured list is empty, and
		// XMaterial.valueOf throws on an unknown name.
		int index = new Random().nextInt(materialNames.size());
		String materialName = materialNames.get(index);
		return XMaterial.valueOf(materialName.toUpperCase()).parseMaterial();
	}
}
