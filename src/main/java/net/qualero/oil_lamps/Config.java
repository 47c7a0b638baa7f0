/*
 * Reads and writes config.yml in the plugin's data folder, which holds the damage settings, a
 * Worlds table from index to name, and the Fires list of lamp positions. loadResource copies the
 * bundled default on first use and fills the three static damage values that every Config instance
 * returns. loadFires rebuilds Main.fires from the file. addFire and removeFire edit the Fires
 * list, storing each world as a small integer from configWorld, and both reopen the file before
 * saving so that a world entry written by configWorld is kept.
 */
package net.qualero.oil_lamps;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Config {


	public Main plugin;
	
	public Config(Main plugin){
		this.plugin = plugin;
	}

	/**
	 * These are static so that values read in loadResource are seen by the fresh Config objects
	 * other classes create.
	 */
	private static boolean damage = true;
	private static boolean CancelLandDamage = true;
	private static int damageRadius = 4;

	/**
	 * Loads a config file from the plugin's data folder, copying it from the
	 * jar resource of the same relative path if it does not exist yet, then
	 * reads the damage settings from it.
	 * 
	 * @param plugin
	 *            the plugin whose data folder and resources are used
	 * @param resource
	 *            - the resource you want to copy from the jar, relative to
	 *            the data folder
	 * @return the stored file
	 */
	public File loadResource(Plugin plugin, String resource) {
		if (plugin == null)
			System.out.println("Plugin is null!");

		plugin.getServer().getConsoleSender()
				.sendMessage(Main.prefix + "Loading config");
		File folder = plugin.getDataFolder();
		if (!folder.exists()) { 
			folder.mkdir();
		}
		File resourceFile = new File(folder, resource);
		try {
			if (!resourceFile.exists()) {
				resourceFile.createNewFile();
				try (InputStream in = plugin.getResource(resource);
						OutputStream out = new FileOutputStream(resourceFile)) {
					ByteStreams.copy(in, out);
				}
			}
			// If no Damage section exists, one is written with both cancel flags true and radius
			// 4, and the file is saved before the values are read back.
			YamlConfiguration config = YamlConfiguration.loadConfiguration(resourceFile);
			if (!config.contains("Damage")) {
				config.set("Damage.CancelLand", true);
				config.set("Damage.Cancel", true);
				config.set("Damage.Radius", 4);
				config.save(resourceFile);
			}
			Config.damage = config.getBoolean("Damage.Cancel", true);
			CancelLandDamage = config.getBoolean("Damage.CancelLand", true);
			// The fallback of 3 applies only if Radius is absent while a Damage section exists.
			Config.damageRadius = config.getInt("Damage.Radius", 3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resourceFile;
	}

	/**
	 * loads fire locations
	 */
	public void loadFires() {
		if (plugin == null)
			System.out.println("Plugin is null!");

		// The list is emptied first so that repeated loads do not list a lamp twice.
		Main.fires.clear();

		File f = new File(plugin.getDataFolder() + "/config.yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);

		int x = 0, y = 0, z = 0;

		// Each entry is a map with integer x, y, z and World keys, where World is an index into
		// the Worlds section. A missing index falls back to the name World. If no loaded world has
		// the resolved name, the Location gets a null world.
		List<Map<?, ?>> fireList = yaml.getMapList("Fires");
		for (int count = 0; count < fireList.size(); count++) {
			Map<String, Integer> fire = (Map<String, Integer>) fireList
					.get(count);
			x = fire.get("x");
			y = fire.get("y");
			z = fire.get("z");
			int worldID = fire.get("World");
			World world = plugin.getServer().getWorld(
					yaml.getString("Worlds." + worldID, "World"));
			Main.fires.add(new Location(world, x, y, z));
		}

	}

	public boolean getDamage() {
		return damage;
	}

	public boolean getLandDamage() {
		return CancelLandDamage;
	}

	public int getDamageRadius() {
		return damageRadius;
	}

	public int configWorld(String world) {
		File f = new File(plugin.getDataFolder() + "/config.yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);

		// Scans Worlds.0, Worlds.1 and onward until the name matches or an index has no entry; a
		// new name is stored at that first free index and saved. For example, with world at 0 and
		// nether at 1, asking for end checks 0 and 1, then writes end at 2 and returns 2.
		int check = 0;
		while (!yaml.get("Worlds." + check, "").equals(world)) {
			if (yaml.get("Worlds." + check, "").equals("")) {
				yaml.set("Worlds." + check, world);
				try {
					yaml.save(f);
				} catch (IOException e) {
					System.out.println("Unable to save file!");
				}
				return check;
			} else
				check++;
		}
		return check;
	}

	private int tempX, tempY, tempZ;
	public int tempWorld;

	public boolean addFire(final World world, final int x, final int y,
			final int z) {

		File f = new File(plugin.getDataFolder() + "/config.yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);

		List<Map<?, ?>> fireList = yaml.getMapList("Fires");
		// The coordinates are copied into fields because the anonymous HashMap's initializer below
		// reads them from there.
		tempX = x;
		tempY = y;
		tempZ = z;
		tempWorld = configWorld(world.getName());
		Map<?, ?> fire = new HashMap<String, Integer>() {
			{
				put("World", new Integer(tempWorld));
				put("x", new Integer(tempX));
				put("y", new Integer(tempY));
				put("z", new Integer(tempZ));
			}
		};
		// Removing an equal map before adding keeps a position from being listed twice; it
		// compares equal to an entry read from YAML with the same four integer values.
		fireList.remove(fire);
		fireList.add(fire);

		// The file is read again because configWorld may have saved a new Worlds entry after the
		// first read, and saving the older object would drop it.
		f = new File(plugin.getDataFolder() + "/config.yml");
		yaml = YamlConfiguration.loadConfiguration(f);

		yaml.set("Fires", fireList);
		try {
			yaml.save(f);
			return true;
		} catch (IOException e) {
			System.out.println("Unable to save config!");
			return false;
		}

	}

	public boolean removeFire(final World world, final int x, final int y, final int z) {

		File f = new File(plugin.getDataFolder() + "/config.yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
		List<Map<?, ?>> fireList = yaml.getMapList("Fires");
		tempX = x;
		tempY = y;
		tempZ = z;
		tempWorld = configWorld(world.getName());
		Map<?, ?> fire = new HashMap<String, Integer>() {
			{
				put("World", new Integer(tempWorld));
				put("x", new Integer(tempX));
				put("y", new Integer(tempY));
				put("z", new Integer(tempZ));
			}
		};
		// Removing a position that is not listed leaves the list unchanged, and the file is still
		// saved and true is returned.
		fireList.remove(fire);

		f = new File(plugin.getDataFolder() + "/config.yml");
		yaml = YamlConfiguration.loadConfiguration(f);

		yaml.set("Fires", fireList);
		try {
			yaml.save(f);
		} catch (IOException e) {
			System.out.println("Unable to save config!");
			return false;
		}

		// The block is cleared only after the save succeeded.
		world.getBlockAt(x, y, z).setType(Material.AIR);
		return true;

	}
}
