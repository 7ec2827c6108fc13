/*
 * Converts an inventory to one string and back. InventoryToString writes the slot count, then
 * index, material name, data value and amount for each non-empty slot. StringToInventory rebuilds
 * an inventory of that size from such text.
 */
package co.talmetor.AlchemyBags;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An inventory as "<size>;" followed by "<slot>:<material>:<data>:<amount>;" for each non-empty slot.
 */
public class InventoryStringDeSerializer {

    public static String InventoryToString(Inventory inv) {
        ItemStack[] items = inv.getContents();
        StringBuilder str = new StringBuilder(items.length + ";");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                str.append(i).append(':').append(items[i].getType().name()).append(':')
                        .append(items[i].getDurability()).append(':').append(items[i].getAmount()).append(';');
            }
        }
        return str.toString();
    }

    public static Inventory StringToInventory(String str) {
        // For "54;" only parts[0] exists, so the loop is skipped and an empty 54-slot inventory
        // results.
        String[] parts = str.split(";");
        Inventory inv = Bukkit.createInventory(null, Integer.parseInt(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            String[] item = parts[i].split(":");
            // Fields are read as slot, material, amount at [3], then data at [2], matching the
            // order written above: "0:WOOL:14:3" puts three WOOL of data 14 into slot 0.
            inv.setItem(Integer.parseInt(item[0]), new ItemStack(Material.getMaterial(item[1]),
                    Integer.parseInt(item[3]), Short.parseShort(item[2])));
        }
        return inv;
    }
}
