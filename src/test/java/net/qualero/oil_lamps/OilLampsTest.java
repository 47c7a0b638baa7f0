/*
 * Tests the oil lamp plug-in end to end on the stub server: start builds a fresh server in a
 * temporary folder, may write config.yml first, then loads and enables the plug-in from
 * plugin.yml. Tests act through dispatchCommand and callEvent, and they advance the scheduler by
 * hand with tick. Checks read world blocks and reread config.yml from disk, so saved fires are
 * judged by what the plug-in wrote. Every helper needs start to have run first.
 */
package net.qualero.oil_lamps;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the plug-in, run through the stand-in server loading it from its plugin.yml. */
public class OilLampsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	World world;
	Player steve;
	File config;

	/** Starts a server with world and an op Steve at 0 64 0 looking down; yml, when given, is config.yml. */
	void start(String yml) throws Exception {
		server = new Server(folder.getRoot());
		world = server.createWorld("world");
		steve = new Player("Steve", new Location(world, 0, 64, 0));
		steve.op = true;
		// Server.load names the data folder after plugin.yml's name, so this path expects that
		// name to be OilLamps.
		config = new File(folder.getRoot(), "plugins/OilLamps/config.yml");
		if (yml != null) {
			// Written before load, because load runs onEnable; load itself only makes the plugins
			// folder.
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(), yml);
		}
		server.load(getClass().getClassLoader());
	}

	String run(Player player, String line) {
		server.dispatchCommand(player, line);
		return player.messages.get(player.messages.size() - 1);
	}

	List<Map<?, ?>> fires() {
		return YamlConfiguration.loadConfiguration(config).getMapList("Fires");
	}

	Material at(int x, int y, int z) {
		return world.getBlockAt(x, y, z).getType();
	}

	boolean damageCancelled(DamageCause cause) {
		// Set to 100 first, so a test can see whether the handler put them out.
		steve.setFireTicks(100);
		return server.getPluginManager().callEvent(new EntityDamageEvent(steve, cause)).isCancelled();
	}

	boolean burnCancelled(int x) {
		// The block is on the row y 64, z 0, so for a fire at the origin, x is the distance.
		return server.getPluginManager().callEvent(new BlockBurnEvent(world.getBlockAt(x, 64, 0))).isCancelled();
	}

	static final String SAVED = "Worlds: {0: world, 1: gone}\nFires: [{World: 0, x: 2, y: 64, z: 0}, {World: 1, x: 0, y: 64, z: 0}]\n";

	@Test
	public void enableCopiesConfigOnFirstStart() throws Exception {
		start(null);
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(config);
		assertEquals(4, yaml.getInt("Damage.Radius", 0));
		assertTrue(yaml.getBoolean("Damage.Cancel", false));
	}

	@Test
	public void enableWritesDefaultsAndRelightsSavedFiresSkippingUnloadedWorlds() throws Exception {
		start(SAVED);
		assertTrue(YamlConfiguration.loadConfiguration(config).getBoolean("Damage.CancelLand", false));
		server.getScheduler().tick(1);
		assertEquals(Material.FIRE, at(2, 64, 0));
		world.getBlockAt(2, 64, 0).setType(Material.AIR);
		// Tick 0 ran the first relight, ticks 1 to 29 leave the block as air, and tick 30 lights
		// it again, so the period is 30.
		server.getScheduler().tick(29);
		assertEquals(Material.AIR, at(2, 64, 0));
		server.getScheduler().tick(1);
		assertEquals(Material.FIRE, at(2, 64, 0));
	}

	@Test
	public void addPutsFireAboveTargetAndSavesItOnce() throws Exception {
		start(null);
		// Looking down from the eye block at y 65, the blocks at y 65 and 64 are air and y 63 is
		// stone, so the fire goes on y 64.
		assertTrue(run(steve, "oil add").endsWith("Fire added!"));
		world.getBlockAt(0, 64, 0).setType(Material.AIR);
		// Adding again on the same spot under the fire label relights it but saves no second
		// entry.
		assertTrue(run(steve, "fire add").endsWith("Fire added!"));
		assertEquals(Material.FIRE, at(0, 64, 0));
		assertEquals(List.of(Map.of("World", 0, "x", 0, "y", 64, "z", 0)), fires());
		assertEquals("world", YamlConfiguration.loadConfiguration(config).getString("Worlds.0", null));
	}

	@Test
	public void addRefusesInvalidBaseAndTheConsole() throws Exception {
		start(null);
		world.getBlockAt(0, 63, 0).setType(Material.TORCH);
		assertTrue(run(steve, "oil add").endsWith("Invalid block to put a fire on! (TORCH)"));
		assertEquals(Material.AIR, at(0, 64, 0));
		assertEquals(List.of(), fires());
		server.dispatchCommand(server.getConsoleSender(), "oil add");
		assertEquals("Only players can use this command!", server.consoleMessages.get(server.consoleMessages.size() - 1));
	}

	@Test
	public void secondWorldGetsNextIndex() throws Exception {
		start(null);
		run(steve, "oil add");
		steve.location = new Location(server.createWorld("nether"), 3, 64, 0);
		run(steve, "oil add");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(config);
		assertEquals("nether", yaml.getString("Worlds.1", null));
		assertEquals(Map.of("World", 1, "x", 3, "y", 64, "z", 0), fires().get(1));
	}

	@Test
	public void removeTakesFireLookedAtOrOnBlockLookedAt() throws Exception {
		start(null);
		run(steve, "oil add");
		assertTrue(run(steve, "oil remove").endsWith("Fire removed!"));
		assertEquals(Material.AIR, at(0, 64, 0));
		assertEquals(List.of(), fires());
		assertTrue(run(steve, "oil remove").endsWith("No fires in site!"));
		run(steve, "oil add");
		for (int x = -3; x < 0; x++)
			world.getBlockAt(x, 63, 0).setType(Material.AIR);
		steve.location = new Location(world, -3, 62, 0);
		steve.facing = BlockFace.EAST;
		// From the eye at -3 63 0 looking east, x -3 to -1 are air and x 0 is the stone under the
		// fire, so the fire on the block looked at is removed.
		assertTrue(run(steve, "oil remove").endsWith("Fire removed!"));
		assertEquals(Material.AIR, at(0, 64, 0));
	}

	@Test
	public void reloadRereadsConfigAndRestartsTasks() throws Exception {
		start(null);
		run(steve, "oil add");
		// SAVED replaces the fire at the origin on disk; after reload only x 2 is relit, so the
		// old list is dropped.
		Files.writeString(config.toPath(), SAVED);
		server.dispatchCommand(server.getConsoleSender(), "oil reload");
		world.getBlockAt(0, 64, 0).setType(Material.AIR);
		server.getScheduler().tick(30);
		assertEquals(Material.FIRE, at(2, 64, 0));
		assertEquals(Material.AIR, at(0, 64, 0));
	}

	@Test
	public void everyUseNeedsPermission() throws Exception {
		start(null);
		steve.op = false;
		assertTrue(run(steve, "oil add").endsWith("No permission!"));
		// A bare fire would otherwise answer with usage, so permission is checked before the
		// subcommand.
		assertTrue(run(steve, "fire").endsWith("No permission!"));
		assertEquals(List.of(), fires());
	}

	@Test
	public void bareOrUnknownSubcommandAnswersUsage() throws Exception {
		start(null);
		assertEquals("/oil <add|remove|reload>", run(steve, "oil"));
		assertEquals("/fire <add|remove|reload>", run(steve, "fire light"));
	}

	@Test
	public void fireDamageCancelledOnlyNearFireForFireCauses() throws Exception {
		start(null);
		run(steve, "oil add");
		assertTrue(damageCancelled(DamageCause.FIRE_TICK));
		assertEquals(0, steve.getFireTicks());
		assertFalse(damageCancelled(DamageCause.FALL));
		steve.location = new Location(world, 4, 64, 0);
		// Distance 4 equals the default Damage.Radius of 4 and is cancelled; distance 5 is not.
		assertTrue(damageCancelled(DamageCause.FIRE));
		steve.location = new Location(world, 5, 64, 0);
		assertFalse(damageCancelled(DamageCause.FIRE));
		assertEquals(100, steve.getFireTicks());
		steve.location = new Location(server.createWorld("nether"), 0, 64, 0);
		// The stub's distance throws for two worlds, so this passes only if the handler checks the
		// world before measuring.
		assertFalse(damageCancelled(DamageCause.FIRE));
	}

	@Test
	public void landNearFireDoesNotBurnAndRegisteredFireDoesNotSpread() throws Exception {
		start(null);
		run(steve, "oil add");
		// Burning is cancelled at distance 3 but not at 4, though damage at distance 4 was
		// cancelled.
		assertTrue(burnCancelled(3));
		assertFalse(burnCancelled(4));
		BlockSpreadEvent spread = new BlockSpreadEvent(world.getBlockAt(1, 64, 0), world.getBlockAt(0, 64, 0));
		assertTrue(server.getPluginManager().callEvent(spread).isCancelled());
		world.getBlockAt(0, 64, 5).setType(Material.FIRE);
		spread = new BlockSpreadEvent(world.getBlockAt(1, 64, 5), world.getBlockAt(0, 64, 5));
		assertFalse(server.getPluginManager().callEvent(spread).isCancelled());
	}

	@Test
	public void damageSettingsTakeEffectOnEnable() throws Exception {
		start("Damage: {Cancel: false, CancelLand: false}\n" + SAVED);
		// Steve stands on a saved fire, yet with Cancel false the damage goes through; no tick has
		// lit it.
		steve.location = new Location(world, 2, 64, 0);
		assertFalse(damageCancelled(DamageCause.FIRE));
		assertFalse(burnCancelled(1));
	}

	@Test
	public void firstJoinReloadsOnce() throws Exception {
		start(null);
		Files.writeString(config.toPath(), SAVED);
		// SAVED was written after enabling, so x 2 burns only if the first join rereads
		// config.yml.
		server.join(steve);
		server.getScheduler().tick(1);
		assertEquals(Material.FIRE, at(2, 64, 0));
		Files.writeString(config.toPath(), "Worlds: {0: world}\nFires: [{World: 0, x: 7, y: 64, z: 0}]\n");
		server.join(new Player("Alex", steve.location));
		// The second join must not reread, so x 7 from the newest file stays air.
		server.getScheduler().tick(30);
		assertEquals(Material.AIR, at(7, 64, 0));
	}

	@Test
	public void disableEndsRelighting() throws Exception {
		start(SAVED);
		server.disable();
		server.getScheduler().tick(30);
		assertEquals(Material.AIR, at(2, 64, 0));
	}
}
