package org.bukkit;

/**
 * Stand-in for the Bukkit API, not the real one: chat colour codes.
 */
public final class ChatColor {

    /** Turns altColorChar before a colour or format code into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("(?i)\\Q" + altColorChar + "\\E(?=[0-9a-fk-or])", "\u00a7");
    }
}
