package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Stand-in for the Bukkit API, not the real one: a player takes a recipe's result; the crafting inventory holds
 * the result, then the grid.
 */
public class CraftItemEvent {
    private final Player whoClicked;
    private final ShapedRecipe recipe;
    private final Inventory inventory;
    private boolean cancelled;

    public CraftItemEvent(Player whoClicked, ShapedRecipe recipe, Inventory inventory) {
        this.whoClicked = whoClicked;
        this.recipe = recipe;
        this.inventory = inventory;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public ShapedRecipe getRecipe() {
        return recipe;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
