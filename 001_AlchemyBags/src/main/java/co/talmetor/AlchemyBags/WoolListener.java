/*
 * Opens and saves bags. A right-click in air, or a sneaking right-click on a block, with wool
 * whose name contains "Alchemy Bag" turns that color's stored string into an inventory and records
 * the color as current. Closing an inventory while a color is current turns it back into a string,
 * saves it and resets current to -1. A joining player with no loaded handler gets a file copied
 * from defaultuser.
 */
package co.talmetor.AlchemyBags;

import java.io.File;
import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class WoolListener implements Listener {
	private AlchemyBags pl;
	public WoolListener(AlchemyBags alchemyBags) {
		this.pl = alchemyBags;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (event.getAction().equals(Action.RIGHT_CLICK_AIR) ||
				(event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && event.getPlayer().isSneaking())) {
			ItemStack iteminhand = event.getPlayer().getItemInHand();

			//Check if wool and has correct name.
			if (iteminhand.getType().equals(Material.WOOL) && iteminhand.getItemMeta().getDisplayName()!=null &&
					iteminhand.getItemMeta().getDisplayName().contains("Alchemy Bag")) {
				// The wool data value is the color index used by the recipes and getBagItemStack.
				int color = event.getPlayer().getItemInHand().getData().getData();
				// For example "54;" followed by the stored string; an empty bag gives "54;".
				String serialized = pl.slots+";"+pl.getInvString(event.getPlayer().getName(), color);
				Inventory inv = InventoryStringDeSerializer.StringToInventory(serialized);
				event.getPlayer().openInventory(inv);

				BagHandler bh = pl.getBagHandler(event.getPlayer().getName());
				bh.setCurrent(color);
				pl.updateBagHandler(event.getPlayer().getName(), bh);
				
				// Cancelling stops the click's normal action, such as placing the wool.
				event.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void InventoryCloseEvent(InventoryCloseEvent event) throws IOException {
		if(event.getInventory()==null){
			return;
		}

		BagHandler bh = pl.bags.get(event.getPlayer().getName());
		// A current value above -1 marks the closed inventory as a bag rather than some other
		// inventory.
		if (bh != null && bh.getCurrent() > -1) {
			String invString = InventoryStringDeSerializer.InventoryToString(event.getInventory());
			// Strip the "<slots>;" prefix from the serialized inventory
			invString = invString.substring(String.valueOf(pl.slots).length() + 1, invString.length());

			bh.save(bh.getCurrent(), invString);
			pl.savePlayerColor(event.getPlayer().getName(), bh.getCurrent());
			bh.setCurrent(-1);
		}
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent event) throws IOException {
		// Only the file is made here; the in-memory handler is created later by getInvString on
		// the first open.
		if(pl.getBagHandler(event.getPlayer().getName()) == null) {
			
			String dir = pl.getDataFolder() + "/users/";
			File file = new File(dir+event.getPlayer().getName()+".yml");
			file.getParentFile().mkdirs();
			file.createNewFile();
			pl.defaultuser.save(file);
			
		}
	}
}
