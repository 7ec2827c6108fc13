package co.talmetor.AlchemyBags;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * The shared jobs in AlchemyBagsJobs (002's tests) run here over 001's plug-in.
 */
class AlchemyBagsTest extends AlchemyBagsJobs {

	@Test
	void craftingNeedsNoPermission() {
		server.console("join Bob", "craft Bob WOOL:14 ENDER_CHEST");
		ItemStack bag = server.getPlayer("Bob").getInventory().getItem(0);
		assertEquals("\u00a74Red Alchemy Bag", bag.getItemMeta().getDisplayName());
		assertEquals(14, bag.getDurability());
	}
}
