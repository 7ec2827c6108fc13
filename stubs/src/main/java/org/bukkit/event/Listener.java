package org.bukkit.event;

/**
 * Stand-in for the Bukkit API, not the real one: a class with event handlers.
 */
public interface Listener {
}
