// Stand-in for the Bukkit API: block types with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), WATER(9), TORCH(50), FIRE(51);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
