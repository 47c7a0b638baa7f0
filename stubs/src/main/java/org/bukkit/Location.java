// Stand-in for the Bukkit API: a point in a world.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit's Location, there is no yaw or pitch.
 */
public record Location(World world, double x, double y, double z) {
	public World getWorld() {
		return world;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public double distance(Location o) {
		if (world != o.world)
			throw new IllegalArgumentException("Locations in two worlds");
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}
}
