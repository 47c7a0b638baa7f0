/*
 * Handles the plugin's admin command, which takes add, remove or reload as its first argument. Add
 * and remove work on the block the player is looking at. They write or delete that lamp position
 * in config.yml through Config, change the block in the world, and then call Main.reload so the
 * in-memory lamp list and its repeating tasks are rebuilt from the file.
 */
package net.qualero.oil_lamps;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * One instance of this executor is set for both the oil and fire commands in Main.onEnable.
 */
public class Commands implements CommandExecutor {

	public Main plugin;

	public Commands(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// The permission check runs before any argument is read, so even reload needs
		// oil-lamps.admin.
		if (!sender.hasPermission("oil-lamps.admin")) {
			sender.sendMessage(Main.prefix + "No permission!");
			return true;
		}
		// With no argument, or an unknown first argument, control falls through to return false,
		// which makes Bukkit show the command's usage.
		if (args.length == 0) {
		} else {
			if (args[0].equalsIgnoreCase("add")) {

				// Targeting needs a living entity's line of sight, so console senders are refused
				// here, before the cast.
				if (!(sender instanceof Player)) {
					sender.sendMessage("Only players can use this command!");
					return true;
				}
				LivingEntity player = (LivingEntity) sender;
				// Targets a block up to 8 blocks away; the lamp flame goes on the block directly
				// above it.
				Block base = player.getTargetBlock(null, 8);
				Block fire = base.getRelative(BlockFace.UP, 1);
				int id = base.getTypeId();
				// A fixed list of numeric type ids, and every id of 193 or more, is refused as a
				// lamp base; any other block may carry a lamp.
				if (id == 0 || id == 6 || id == 8 || id == 9 || id == 10
						|| id == 11 || id == 27 || id == 30 || id == 20
						|| id == 25 || id == 26 || id == 27 || id == 28
						|| id == 29 || id == 31 || id == 33 || id == 37
						|| id == 38 || id == 39 || id == 44 || id == 50
						|| id == 54 || id == 63 || id == 64 || id == 65
						|| id == 68 || id == 69 || id == 70 || id == 71
						|| id == 72 || id == 76 || id == 77 || id == 78
						|| id == 79 || id == 81 || id == 89 || id == 95
						|| id == 96 || id == 101 || id == 102 || id == 106
						|| id == 107 || id == 111 || id == 113 || id == 116
						|| id == 130 || id == 131 || id == 138 || id == 139
						|| id == 143 || id == 145 || id == 146 || id == 147
						|| id == 148 || id == 151 || id == 157 || id == 160
						|| id == 167 || id == 169 || id == 171 || id == 175
						|| id == 178 || id == 180 || id == 182 || id == 51
						|| id == 55 || id == 59 || id == 64 || id == 83
						|| id == 92 || id == 93 || id == 94 || id == 104
						|| id == 105 || id == 115 || id == 117 || id == 119
						|| id == 122 || id == 127 || id == 132 || id == 140
						|| id == 141 || id == 142 || id == 144 || id == 149
						|| id == 150 || id == 176 || id == 177 || id >= 193) {
					sender.sendMessage(Main.prefix
							+ "Invalid block to put a fire on! ("
							+ base.getType().name() + ")");
					return true;
				}
				// A new Config per call loses nothing, because the damage settings it reports are
				// static and shared.
				Config config = new Config(plugin);
				if (config.addFire(fire.getWorld(), fire.getX(), fire.getY(),
						fire.getZ())) {
					// The fire block is set only when the save worked, but reload runs in both
					// cases so the tasks match whatever the file now holds.
					fire.setType(Material.FIRE);
					sender.sendMessage(Main.prefix + "Fire added!");
				} else
					sender.sendMessage(Main.prefix
							+ "Fire addition failed! (Unable to save config)");
				plugin.reload();
				return true;
			}
			if (args[0].equalsIgnoreCase("remove")) {

				if (!(sender instanceof Player)) {
					sender.sendMessage("Only players can use this command!");
					return true;
				}
				LivingEntity player = (LivingEntity) sender;
				// Remove accepts either the fire block itself or a block whose upper neighbour is
				// fire, which is the same pair that add produces.
				Block fire = player.getTargetBlock(null, 8);
				if (fire.getType() == Material.FIRE) {
				} else if (fire.getRelative(BlockFace.UP, 1).getType() == Material.FIRE) {
					fire = fire.getRelative(BlockFace.UP, 1);
				} else {
					sender.sendMessage(Main.prefix + "No fires in site!");
					return true;
				}
				Config config = new Config(plugin);
				if (config.removeFire(fire.getWorld(), fire.getX(), fire.getY(),
						fire.getZ())) {
					fire.setType(Material.AIR);
					sender.sendMessage(Main.prefix + "Fire removed!");
				} else
					sender.sendMessage(Main.prefix
							+ "Fire removal failed! (Unable to save config)");
				plugin.reload();
				return true;
			}
			// Reload needs no targeted block, so the console may use it too.
			if (args[0].equalsIgnoreCase("reload")) {

				plugin.reload();
				sender.sendMessage(Main.prefix + "Reloading!");
				return true;
			}
		}
		return false;
	}
}
