// Stand-in for a Bukkit server: loads plug-ins, holds worlds and players, dispatches commands, runs ticks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Player> online = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	public final List<String> consoleMessages = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			consoleMessages.add(message);
			System.out.println("[console] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** A server whose plug-ins keep their data under folder/plugins. */
	public Server(File folder) {
		this.folder = folder;
		// Each new server silently replaces the static one, while Bukkit's setServer throws once a
		// server is set.
		Bukkit.server = this;
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return online;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Loads the plug-in that loader's plugin.yml names and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		// Only each command's usage is read, so a permission or aliases in plugin.yml take no
		// effect here, unlike Bukkit.
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		File pluginFolder = new File(folder, "plugins");
		pluginFolder.mkdir();
		plugin.init(this, new File(pluginFolder, (String) description.get("name")));
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** Runs a command line without its slash; false when no plug-in has that command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		// The label is matched as typed, while Bukkit lowercases it, so OIL finds no command here.
		Command command = commands.get(words[0]);
		if (command == null)
			return false;
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public void join(Player player) {
		online.add(player);
		// The join event here names no player, unlike Bukkit's PlayerJoinEvent, which carries the
		// joining player.
		pluginManager.callEvent(new PlayerJoinEvent());
	}

	public void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
			scheduler.cancelTasks(plugin);
		}
		plugins.clear();
	}

	/** Loads the jars in ./plugins, then takes one console line at a time until stop. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		World world = server.createWorld("world");
		Player steve = new Player("Steve", new Location(world, 0, 64, 0));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop");) {
			String[] a = line.split(" +");
			try {
				switch (a[0]) {
				case "join" -> server.join(steve);
				case "op" -> steve.op = true;
				case "tp" -> {
					steve.location = at(world, a, 1).getLocation();
					steve.facing = BlockFace.valueOf(a.length > 4 ? a[4] : "DOWN");
				}
				case "block" -> {
					Block block = at(world, a, 1);
					if (a.length > 4)
						block.setType(Material.valueOf(a[4]));
					System.out.println(block.getType());
				}
				case "tick" -> server.scheduler.tick(Integer.parseInt(a[1]));
				case "burn" -> {
					Block block = at(world, a, 1);
					if (!server.pluginManager.callEvent(new BlockBurnEvent(block)).isCancelled())
						block.setType(Material.AIR);
				}
				case "spread" -> {
					Block to = at(world, a, 4);
					if (!server.pluginManager.callEvent(new BlockSpreadEvent(to, at(world, a, 1))).isCancelled())
						to.setType(Material.FIRE);
				}
				case "damage" -> {
					steve.setFireTicks(100);
					EntityDamageEvent event = new EntityDamageEvent(steve, EntityDamageEvent.DamageCause.valueOf(a[1]));
					System.out.println("cancelled: " + server.pluginManager.callEvent(event).isCancelled()
							+ ", fire ticks: " + steve.getFireTicks());
				}
				default -> {
					boolean player = line.startsWith("/");
					if (player && !server.online.contains(steve))
						System.out.println("Steve has not joined");
					else if (!server.dispatchCommand(player ? steve : server.console, player ? line.substring(1) : line))
						System.out.println("Unknown command or verb: " + line);
				}
				}
			} catch (RuntimeException e) {
				System.out.println("Bad line: " + line + " (" + e + ")");
			}
		}
		server.disable();
	}

	/** The block at the coordinates in words i to i + 2. */
	private static Block at(World world, String[] words, int i) {
		return world.getBlockAt(Integer.parseInt(words[i]), Integer.parseInt(words[i + 1]), Integer.parseInt(words[i + 2]));
	}
}
