/*
 * Runs the shared jobs over this part's plug-in and adds its own: crafting a bag needs the
 * colour's permission, and the check command opens one's own bag or another player's, saving edits
 * into that player's file. The inventory serializer must also survive a round trip.
 */
package co.talmetor.AlchemyBags;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class AlchemyBagsTest extends AlchemyBagsJobs {

    @Test
    void craftingNeedsThePermissionOfTheColour() {
        // Bob is not an op, so he has no permission; his craft is cancelled and his slot 0 stays
        // empty while Alice gets the red bag.
        server.console("join Alice", "op Alice", "join Bob", "craft Alice WOOL:14 ENDER_CHEST", "craft Bob WOOL:14 ENDER_CHEST");
        ItemStack bag = server.getPlayer("Alice").getInventory().getItem(0);
        assertEquals("\u00a74Red Alchemy Bag", bag.getItemMeta().getDisplayName());
        assertEquals(14, bag.getDurability());
        assertNull(server.getPlayer("Bob").getInventory().getItem(0));
    }

    @Test
    void checkOpensOwnBagAndAnswersAnUnknownPlayer() {
        // Player messages are only printed, as "[to NAME] text", so standard output is captured,
        // and restored in finally even if the command throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Checking a player who is not online must answer Alice and open nothing.
            server.console("join Alice", "op Alice", "Alice /alchemybags check red Nobody");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("[to Alice] no player"));
        assertNull(server.getPlayer("Alice").open);
        // Without a player name, check opens Alice's own red bag, and closing it saves into her
        // file.
        server.console("Alice /alchemybags check red", "put Alice 1 STONE 1", "close Alice");
        assertNotEquals("", user("Alice").getString("color_14"));
    }

    @Test
    void checkOfAnotherPlayerSavesIntoTheirBag() throws Exception {
        // Alice is not yet an op when she first checks Bob's bag, so nothing opens.
        server.console("join Bob", "op Bob", "Bob /alchemybags get red", "click Bob air", "put Bob 0 DIAMOND 1", "close Bob",
                "join Alice", "Alice /alchemybags check red Bob");
        assertNull(server.getPlayer("Alice").open);
        server.console("op Alice", "Alice /alchemybags check red Bob");
        assertEquals(new ItemStack(Material.DIAMOND, 1), server.getPlayer("Alice").open.getItem(0));
        // Alice's edit to Bob's bag is saved under Bob: his reopened bag has the stone, and his
        // file matches his handler. Alice's own red entry stays empty.
        server.console("put Alice 1 STONE 2", "close Alice", "click Bob air");
        assertEquals(new ItemStack(Material.STONE, 2), server.getPlayer("Bob").open.getItem(1));
        assertEquals(plugin.getBagHandler("Bob").getColor(14), user("Bob").getString("color_14"));
        assertEquals("", user("Alice").getString("color_14"));
        String bob = user("Bob").getString("color_14");
        // A later check of her own bag writes only Alice's file; Bob's saved string stays as it
        // was.
        server.console("Alice /alchemybags check red", "put Alice 2 DIRT 3", "close Alice");
        assertNotEquals("", user("Alice").getString("color_14"));
        assertEquals(bob, user("Bob").getString("color_14"));
    }

    @Test
    void serializerRoundTripKeepsSlotMaterialDataAndAmount() {
        Inventory inv = Bukkit.createInventory(null, 54);
        // An empty 54-slot inventory writes only its size.
        assertEquals("54;", InventoryStringDeSerializer.InventoryToString(inv));
        inv.setItem(0, new ItemStack(Material.WOOL, 3, (short) 14));
        inv.setItem(53, new ItemStack(Material.DIAMOND, 64));
        String str = InventoryStringDeSerializer.InventoryToString(inv);
        // Slots 0 and 53, the first and last, keep material, data and amount; "54;" alone reads
        // back as all empty slots.
        assertArrayEquals(inv.getContents(), InventoryStringDeSerializer.StringToInventory(str).getContents());
        assertArrayEquals(new ItemStack[54], InventoryStringDeSerializer.StringToInventory("54;").getContents());
    }
}
