/*
 * Plugin entry point that keeps the lamp locations and their scheduler task ids in static lists.
 * reload empties both, reloads config.yml through Config, and schedules one relighting task per
 * lamp; startup, commands and the first player join all trigger it. onEnable reloads before
 * registering listeners, because which listeners it registers depends on the damage flags that
 * reload reads.
 */
package net.qualero.oil_lamps;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {


	public static Main plugin;
	Fire fire;
	/**
	 * fires and tasks are kept index-aligned: fire() adds the task for lamp i at position i.
	 */
	public static ArrayList<Location> fires = new ArrayList<Location>();
	public static ArrayList<Integer> tasks = new ArrayList<Integer>();
	public static String prefix = "" + ChatColor.RED + "[" + ChatColor.GOLD
			+ "Oil" + ChatColor.RED + "-" + ChatColor.GOLD + "Lamps"
			+ ChatColor.RED + "] " + ChatColor.GRAY;

	@Override
	public void onEnable() {

		plugin = this;
		Config conf = new Config(plugin);
		reload();

		getCommand("oil").setExecutor(new Commands(this));
		getCommand("fire").setExecutor(new Commands(this));
		PluginManager pm = getServer().getPluginManager();
		if (conf.getDamage())
			pm.registerEvents(new OnEntityDamage(this), this);
		if (conf.getLandDamage())
			pm.registerEvents(new Events(this), this);
		// If no players are online at enable, a one-time reload runs on the first join.
		if (plugin.getServer().getOnlinePlayers().size() == 0)
			pm.registerEvents(new OnJoin(), this);

	}

	@Override
	public void onDisable() {
		plugin = null;
	}

	/**
	 * Reloads the config, then reloads the fires
	 */
	public void reload() {
		cancelFires();
		Config conf = new Config(plugin);
		conf.loadResource(plugin, "config.yml");
		conf.loadFires();
		fire();
	}

	/**
	 * Schedules a repeating task for each loaded fire, spreading their start
	 * delays over 30 ticks
	 */
	public void fire() {
		for (int fire = 0; fire < fires.size(); fire++) {
			Fire f = new Fire(fires.get(fire));
			// The start delay is the index modulo 30 with a 30-tick period, so lamps are spread
			// over the period; lamp 31 starts after 1 tick, beside lamp 1.
			tasks.add(fire, Bukkit.getScheduler().scheduleSyncRepeatingTask(
					plugin, f, fire % 30, 30));
		}
	}

	/**
	 * cancels all the fires through ids and clears them
	 */
	public void cancelFires() {
		// Tasks are cancelled from the front while lamps remain; running out of task ids ends the
		// loop early, and the lamp list is cleared either way.
		while (fires.size() > 0) {
			try {
				Bukkit.getScheduler().cancelTask(tasks.get(0));
				tasks.remove(0);
			} catch (IndexOutOfBoundsException e) {
				break;
			}
		}
		fires.clear();
	}
}
