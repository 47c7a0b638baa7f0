/*
 * Listener that calls Main.reload on the first player join after it is registered and does nothing
 * on later joins.
 */
package net.qualero.oil_lamps;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnJoin implements Listener {
	
	/**
	 * The flag belongs to each instance, so each registered OnJoin reloads once.
	 */
	private boolean notDone = true;
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onSoloJoin(PlayerJoinEvent event){
		if (notDone){
			Main.plugin.reload();
			notDone=false;
		}
	}
	
}
