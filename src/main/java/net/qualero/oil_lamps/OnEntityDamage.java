/*
 * Cancels fire and burning damage to any entity within the configured radius of a lamp in the same
 * world, and also clears the entity's remaining fire ticks. Main registers it only when the
 * Damage.Cancel setting is true.
 */
package net.qualero.oil_lamps;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class OnEntityDamage implements Listener {
	public Main plugin;

	public OnEntityDamage(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamage(EntityDamageEvent e) {
		if (e.getCause() == EntityDamageEvent.DamageCause.FIRE
				|| e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) {
			Location loc = e.getEntity().getLocation();
			Config conf = new Config(plugin);
			for (int fire = 0; fire < Main.fires.size(); fire++) {
				// Worlds are compared first since distance across worlds throws; one lamp in range
				// is enough, so the loop returns.
				if (loc.getWorld().equals(Main.fires.get(fire).getWorld())) {
					if (loc.distance(Main.fires.get(fire)) <= conf.getDamageRadius()) {
						e.setCancelled(true);
						// also put out the entity so it stops burning
						e.getEntity().setFireTicks(0);
						return;
					}
				}
			}
		}
	}

}
