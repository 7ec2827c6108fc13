package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API, not the real one: a player of the stand-in server, who is also a command sender.
 * The server sets the public fields from its console.
 */
public class Player implements CommandSender {
    private final String name;
    private final Inventory inventory = new Inventory(new ItemStack[36]);
    /** The inventory that the player has open, or null. */
    public Inventory open;
    /** An op has every permission, others none. */
    public boolean op;
    public boolean sneaking;
    public int heldSlot;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    /** The held slot of the player's inventory, or AIR when it is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        System.out.println(name + " sees " + inventory);
    }
}
