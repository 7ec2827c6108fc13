/*
 * Shared JUnit tests, inherited by each part's AlchemyBagsTest. Before each test a fresh server on
 * a temporary folder loads the compiled plug-in. The tests then drive it with console lines and
 * check players' inventories, the inventory each has open, and the per-player YAML files in the
 * plug-in's data folder.
 */
package co.talmetor.AlchemyBags;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that both parts share, run by each part's AlchemyBagsTest over its own plug-in.
 */
abstract class AlchemyBagsJobs {
    /**
     * JUnit gives each test its own empty folder, so user files from one test never reach the
     * next.
     */
    @TempDir
    File dir;
    Server server;
    AlchemyBags plugin;

    /**
     * Loads from target/classes, so the plug-in must be compiled before the tests run; the restart
     * test calls this again, replacing server and plugin while keeping the folder.
     */
    @BeforeEach
    void start() throws Exception {
        server = new Server(dir);
        plugin = (AlchemyBags) server.load(new File("target/classes"));
    }

    /**
     * Reads the file anew on each call, so an assertion sees what reached disk rather than what
     * the plug-in holds in memory.
     */
    FileConfiguration user(String name) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "users/" + name + ".yml"));
    }

    @Test
    void enableSavesTemplateAndAddsRecipeOfEachColour() {
        assertTrue(new File(plugin.getDataFolder(), "defaultuser.yml").isFile());
        server.console("join Alice", "op Alice");
        // Alice's inventory starts empty and each crafted bag goes into the first empty slot, so
        // colour i lands in slot i, e.g. colour 14 in slot 14.
        for (int i = 0; i <= 15; i++) {
            server.console("craft Alice WOOL:" + i + " ENDER_CHEST");
            assertEquals(plugin.getBagItemStack(i), server.getPlayer("Alice").getInventory().getItem(i));
        }
    }

    @Test
    void getGivesTheBagOfAKnownColourToAPlayerWithPermission() {
        // An unknown colour name gives nothing, and so does a missing one; Bob, not an op, has no
        // permission, so only the last line gives a bag: colour 14, in Alice's slot 0.
        server.console("join Alice", "op Alice", "join Bob", "Alice /alchemybags get Purplish", "Alice /alchemybags get",
                "Bob /alchemybags get red", "Alice /alchemybags get red");
        assertEquals(plugin.getBagItemStack(14), server.getPlayer("Alice").getInventory().getItem(0));
        assertNull(server.getPlayer("Alice").getInventory().getItem(1));
        assertNull(server.getPlayer("Bob").getInventory().getItem(0));
    }

    @Test
    void rightClickOpensABagInTheAirOrSneakingOnABlock() {
        // Alice holds slot 0 by default, where the red bag lands; a right click on a block without
        // sneaking must leave nothing open.
        server.console("join Alice", "op Alice", "Alice /alchemybags get red", "click Alice block");
        Player alice = server.getPlayer("Alice");
        assertNull(alice.open);
        server.console("click Alice block sneak");
        assertEquals(54, alice.open.getContents().length);
        server.console("close Alice", "click Alice air");
        assertNotNull(alice.open);
        // Slot 1 then holds WOOL of data 14 with no display name, so a stack that only shares the
        // bag's data value opens nothing.
        server.console("close Alice", "hold Alice 1");
        alice.getInventory().setItem(1, new ItemStack(Material.WOOL, 1, (short) 14));
        server.console("click Alice air");
        assertNull(alice.open);
    }

    @Test
    void closingSavesTheBagInMemoryAndFileAndItLoadsAfterARestart() throws Exception {
        // Red lands in slot 0 and white in slot 1. With slot 0 held, the red bag gets five
        // diamonds in slot 3; with slot 1 held, the white bag gets wool. Each close should save.
        server.console("join Alice", "op Alice", "Alice /alchemybags get red", "Alice /alchemybags get white",
                "click Alice air", "put Alice 3 DIAMOND 5", "close Alice", "hold Alice 1", "click Alice air",
                "put Alice 0 WOOL:4 2", "close Alice");
        assertEquals(plugin.getBagHandler("Alice").getColor(14), user("Alice").getString("color_14"));
        assertNotEquals("", user("Alice").getString("color_14"));
        assertNotEquals("", user("Alice").getString("color_0"));
        // Stopping and starting again over the same folder acts as a restart, so the diamonds can
        // only come back from the user file.
        server.stop();
        start();
        server.console("join Alice", "op Alice", "Alice /alchemybags get red", "click Alice air");
        assertEquals(new ItemStack(Material.DIAMOND, 5), server.getPlayer("Alice").open.getItem(3));
    }

    @Test
    void firstJoinWritesTheTemplateToTheUserFile() {
        server.console("join Alice");
        // Joining alone, with no bag ever closed, is enough for the user file to exist with empty
        // colour entries.
        assertEquals("", user("Alice").getString("color_15"));
    }

    @Test
    void savePlayerWritesAllColours() throws Exception {
        // Alice never joined; getInvString for colour 0 comes before the handler is used.
        // savePlayer must write every colour, set or not, so colour 0 stays an empty string.
        plugin.getInvString("Alice", 0);
        plugin.getBagHandler("Alice").save(2, "1:STONE:0:1;");
        plugin.getBagHandler("Alice").save(9, "4:DIRT:0:2;");
        plugin.savePlayer("Alice");
        assertEquals("1:STONE:0:1;", user("Alice").getString("color_2"));
        assertEquals("4:DIRT:0:2;", user("Alice").getString("color_9"));
        assertEquals("", user("Alice").getString("color_0"));
    }
}
