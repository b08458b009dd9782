// Stand-in for the Bukkit API's BukkitRunnable: a task that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private int taskId = -1;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		taskId = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public void runTaskLater(JavaPlugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}

	public void cancel() {
		Bukkit.getScheduler().cancelTask(taskId);
	}
}
