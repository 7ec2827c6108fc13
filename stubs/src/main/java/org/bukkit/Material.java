package org.bukkit;

import org.bukkit.material.MaterialData;

/**
 * Stand-in for the Bukkit API, not the real one: the item types of the 1.8-1.12 era that a run needs.
 */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, WOOL, IRON_INGOT, GOLD_INGOT, DIAMOND, ENDER_CHEST;

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    public MaterialData getNewData(byte data) {
        return new MaterialData(this, data);
    }
}
