// Stand-in for the Bukkit API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;

	/** Called by the server once it has created the plug-in. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}
}
