package org.bukkit.event.block;

/**
 * Stand-in for the Bukkit API, not the real one: the kinds of click that the stand-in server makes.
 */
public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
