// Stand-in for the Bukkit API's BukkitScheduler: tasks run on the server's one thread as ticks pass.
// A delay of 0 runs a task on the next tick; a period of 0 or less runs it once.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Integer, long[]> timing = new LinkedHashMap<>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	private long currentTick;
	private int lastId;

	public int runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, task);
		timing.put(lastId, new long[] { currentTick + Math.max(1, delay), period });
		return lastId;
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		return runTaskTimer(plugin, task, delay, period);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
		timing.remove(id);
	}

	/** Lets one tick pass, running each task that is due. */
	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<>(tasks.keySet())) {
			long[] due = timing.get(id);
			if (due == null || due[0] > currentTick) continue;
			Runnable task = tasks.get(id);
			if (due[1] > 0) due[0] += due[1];
			else cancelTask(id);
			task.run();
		}
	}
}
