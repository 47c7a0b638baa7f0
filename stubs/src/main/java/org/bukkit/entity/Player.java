// Stand-in for the Bukkit API: a player, who has every permission when op.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	public boolean op;
	public final List<String> messages = new ArrayList<>();

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}
}
