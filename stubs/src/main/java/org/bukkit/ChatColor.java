// Stand-in for the Bukkit API: chat colours, each written as its § code.
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
