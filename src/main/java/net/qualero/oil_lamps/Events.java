/*
 * Protects blocks around lamps from fire. Burning is cancelled near any lamp, and spread is
 * cancelled when it starts from a lamp's own flame. Main registers this listener only when the
 * CancelLand setting is true.
 */
package net.qualero.oil_lamps;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockSpreadEvent;

public class Events implements Listener {
	public Main plugin;

	public Events(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBurn(BlockBurnEvent e) {

		Location loc = e.getBlock().getLocation();
		// The world check comes first because Location.distance throws for locations in different
		// worlds; the radius here is a fixed 3, not the configured one.
		for (int fire = 0; fire < Main.fires.size(); fire++) {
			if (loc.getWorld().equals(Main.fires.get(fire).getWorld()))
				if (loc.distance(Main.fires.get(fire)) <= 3) {
					e.setCancelled(true);
				}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onFireSpread(BlockSpreadEvent e) {

		Location loc = e.getSource().getLocation();
		if (loc.getBlock().getType() != Material.FIRE)
			return;
		for (int fire = 0; fire < Main.fires.size(); fire++) {
			// Only the exact lamp position counts, so fire spreading from other fire blocks is
			// left alone.
			if (Main.fires.get(fire).equals(loc))
				e.setCancelled(true);
		}

	}

}
