/*
 * Connects player actions to the plugin's bag store. Right-clicking a bag item opens its contents
 * and marks that color as current in the player's handler. Closing any inventory while a color is
 * current serializes it back into the owner's handler and that color's YAML key, then clears the
 * mark. Joining creates a user file from the template for unknown players. Crafting a bag is
 * cancelled without the permission for its color.
 */
package co.talmetor.AlchemyBags;

import java.io.File;
import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class WoolListener implements Listener {

    private AlchemyBags pl;

    public WoolListener(AlchemyBags alchemyBags) {
        pl = alchemyBags;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {

        // && binds tighter than ||, so sneaking is required only for a block click; right-clicking
        // air qualifies on its own.
        if (event.getAction().equals(Action.RIGHT_CLICK_AIR)
                || event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && event.getPlayer().isSneaking()) {


            ItemStack iteminhand = event.getPlayer().getItemInHand();

            // A bag is recognized by wool type and a display name containing "Alchemy Bag", not by
            // an exact name.
            if (iteminhand.getType().equals(Material.WOOL) && iteminhand.getItemMeta().getDisplayName() != null && iteminhand.getItemMeta().getDisplayName().contains("Alchemy Bag")) {

                //Check for colors
                int color = event.getPlayer().getItemInHand().getData().getData();
                
                // The wool data value selects the bag, and getInvString creates the handler used
                // just below.
                String str = pl.slots + ";" + pl.getInvString(event.getPlayer().getName(), color);
                Inventory inv = InventoryStringDeSerializer.StringToInventory(str);

                event.getPlayer().openInventory(inv);
                
                BagHandler bh = pl.getBagHandler(event.getPlayer().getName());
                bh.setCurrent(color);

                pl.updateBagHandler(event.getPlayer().getName(),bh);
                
                event.setCancelled(true); //Cancel the event so we don't place the wool block on the ground

            }

        }

    }

    @EventHandler
    public void InventoryCloseEvent(InventoryCloseEvent event) throws IOException {

        if (event.getInventory() == null) {
            return;
        }

        BagHandler bh = pl.getBagHandler(event.getPlayer().getName());

        if (bh == null) {
            return;
        }

        // -1 means the closed inventory is not a bag, so ordinary chests and other inventories are
        // ignored.
        if (bh.getCurrent() > -1) {
            
            if (bh.somebody.equals("")) {

                String invString = InventoryStringDeSerializer.InventoryToString(event.getInventory());


                // strip the "<slots>;" prefix
                invString = invString.substring((pl.slots + "").length() + 1, invString.length());


                // Updated in memory first, then only this color's key is written to the file.
                bh.save(bh.getCurrent(), invString);
                
                pl.savePlayerColor(event.getPlayer().getName(), bh.getCurrent());
                
                // Reset so a later unrelated inventory close does not overwrite this bag.
                bh.setCurrent(-1);

            } else {//Saving looked inventory
                // Handler of the player whose bag was viewed, found by the name typed in the check
                // command.
                BagHandler bhsb = pl.getBagHandler(bh.somebody);

                String invString = InventoryStringDeSerializer.InventoryToString(event.getInventory());


                invString = invString.substring((pl.slots + "").length() + 1, invString.length());

                bhsb.save(bh.getCurrent(), invString);
                pl.savePlayerColor(bh.somebody, bh.getCurrent());
                
                bh.setCurrent(-1);
                // Cleared so the viewer's next bag close saves to their own bags.
                bh.somebody = "";
            }


        }


    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) throws IOException {

        // Runs only for names absent from the map; the handler itself is created later, on first
        // bag use.
        if (pl.getBagHandler(event.getPlayer().getName()) == null) {

            String dir = pl.getDataFolder() + "/users/";

            File file = new File(dir + event.getPlayer().getName() + ".yml");
            
            // Creates the users folder if missing so createNewFile does not fail.
            file.getParentFile().mkdirs();
            file.createNewFile();//this is for first time joiners when they dont have a yml file in users
            
            pl.defaultuser.save(file);

        }

    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {

        // The color comes from the last wool found in the grid, 0 if there is none.
        ItemStack[] items = event.getInventory().getContents();
        int color = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getType().name().equalsIgnoreCase("WOOL")) {
                color = items[i].getData().getData();
            }
        }

        String colorname = pl.colornames[color].toLowerCase();

        // Compared with a freshly built bag item, so only bag recipes are checked; for example,
        // color 3 needs alchemybags.craft.lightblue.
        if (event.getRecipe().getResult().equals(pl.getBagItemStack(color))) {
            if (!event.getWhoClicked().hasPermission("alchemybags.craft." + colorname)) {
                event.setCancelled(true);
            }
        }

    }
}
