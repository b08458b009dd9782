// Stand-in for the Bukkit API's BukkitScheduler: tasks run on the server's one thread as ticks pass.
// A delay of 0 runs a task on the next tick; a period of 0 or less runs it once.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private long currentTick;
	private int lastId;

	public int runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, currentTick + Math.max(1, delay), period));
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/** Lets one tick pass, running each task that is due. */
	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.due > currentTick) continue;
			if (task.period > 0) task.due += task.period;
			else cancelTask(id);
			task.runnable.run();
		}
	}
}
