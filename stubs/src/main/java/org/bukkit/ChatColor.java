package org.bukkit;

/** Stand-in for the Bukkit API: the chat colours that the plug-in uses. */
public enum ChatColor {
	RED('c'), GREEN('a'), GOLD('6'), YELLOW('e'), AQUA('b'), DARK_AQUA('3');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The chat colour code: the section sign followed by the colour's character. */
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
