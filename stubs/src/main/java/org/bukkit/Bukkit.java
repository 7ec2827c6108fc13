package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API, not the real one: the static entry point, with what the plug-ins call.
 */
public final class Bukkit {

    public static Inventory createInventory(Object owner, int size) {
        return new Inventory(new ItemStack[size]);
    }
}
