// Stand-in for the Bukkit API: an entity that stands somewhere, looks along a face and can burn.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class LivingEntity {
	public Location location;
	public BlockFace facing = BlockFace.DOWN;
	private int fireTicks;

	public LivingEntity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	/** From the eye block along the face looked at, the first block not seen through, else the last. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Block eye = location.getBlock().getRelative(BlockFace.UP, 1);
		for (int i = 0; i < maxDistance; i++) {
			Block block = eye.getRelative(facing, i);
			if (transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType()))
				return block;
		}
		return eye.getRelative(facing, maxDistance);
	}
}
