package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API, not the real one: numbered slots, each empty (null) or holding a stack.
 */
public class Inventory {
    private final ItemStack[] contents;

    public Inventory(ItemStack[] contents) {
        this.contents = contents;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /** Puts the stack into the first empty slot. */
    public void addItem(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                contents[i] = item;
                return;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(contents.length + " slots:");
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                text.append(' ').append(i).append('=').append(contents[i]);
            }
        }
        return text.toString();
    }
}
