/*
 * A Runnable that Main schedules for each lamp; every run sets the lamp's block back to fire,
 * relighting a lamp that went out.
 */
package net.qualero.oil_lamps;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class Fire implements Runnable{

	private Location fire;
	
	public Fire(Location fire){
		this.fire = fire;
	}
	
	@Override
	public void run() {
		try {
			Block block = fire.getBlock();
			block.setType(Material.FIRE);
		} catch (NullPointerException e) {
		}
	}

}
