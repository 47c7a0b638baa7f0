// Stand-in for the Bukkit API: repeating tasks run by the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		Plugin plugin;
		Runnable runnable;
		long next, period;
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastId;
	private long tick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = tick + delay;
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.values().removeIf(task -> task.plugin == plugin);
	}

	/** Runs the given number of server ticks. */
	public void tick(int ticks) {
		// Ticks pass only when tick is called, not on a clock as on a Bukkit server.
		for (; ticks > 0; ticks--, tick++)
			for (Task task : new ArrayList<>(tasks.values()))
				if (task.next == tick) {
					task.runnable.run();
					task.next += task.period;
				}
	}
}
