package org.bukkit.inventory.meta;

/**
 * Stand-in for the Bukkit API, not the real one: an item's display name.
 */
public class ItemMeta {
    private String displayName;

    /** Null when the item has none. */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }
}
