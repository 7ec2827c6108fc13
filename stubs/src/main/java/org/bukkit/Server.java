/*
 * Loads plug-ins, then turns console lines into commands or into host actions that fire events
 * through the PluginManager. Unlike Bukkit, where Server is an interface that the server software
 * implements, this is a concrete class with its own main loop.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit server, not the real one: it loads plug-ins as Bukkit does and plays the host's part
 * from console lines (see the README), enough to run the plug-ins. Start it in a folder of your choice:
 * java -jar stubs.jar PLUGIN.jar...
 */
public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
    private final List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }
    };

    public Server(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
        Server server = new Server(new File("."));
        for (String arg : args) {
            server.load(new File(arg));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }

    /** Loads a plug-in jar or classes folder, registers its commands and enables it. */
    public JavaPlugin load(File file) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(this, file, new File(folder, "plugins"));
        for (String command : plugin.getDescription().getCommands().keySet()) {
            // Only command names are registered, not aliases, unlike Bukkit, which also registers
            // the aliases a plugin.yml lists.
            commands.put(command.toLowerCase(), plugin);
        }
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void addRecipe(ShapedRecipe recipe) {
        recipes.add(recipe);
    }

    /** The online player of that name, or null. */
    public Player getPlayer(String name) {
        // This is an exact, case-sensitive lookup; Bukkit's getPlayer(String) also accepts a
        // case-insensitive name prefix.
        return players.get(name);
    }

    /** Runs console lines; what a line throws is printed and the server goes on. */
    public void console(String... lines) {
        for (String line : lines) {
            String[] words = line.trim().split(" +");
            try {
                if (words[0].startsWith("/")) {
                    command(console, words, 0);
                } else if (words.length > 1 && words[1].startsWith("/")) {
                    command(player(words[0]), words, 1);
                } else if (!line.trim().isEmpty()) {
                    host(words);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void command(CommandSender sender, String[] words, int at) {
        String name = words[at].substring(1).toLowerCase();
        JavaPlugin plugin = commands.get(name);
        if (plugin == null) {
            System.out.println("Unknown command: " + name);
            return;
        }
        // onCommand is called at once, without first testing the permission a plugin.yml sets for
        // the command, as Bukkit does; only the plug-in's own checks apply.
        plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, at + 1, words.length));
    }

    private void host(String[] words) {
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1]));
        }
        Player player = player(words[1]);
        switch (words[0]) {
            case "join":
                pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            case "op":
                player.op = true;
                break;
            case "hold":
                player.heldSlot = Integer.parseInt(words[2]);
                break;
            case "click":
                player.sneaking = words.length > 3 && words[3].equals("sneak");
                Action action = words[2].equals("air") ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK;
                pluginManager.callEvent(new PlayerInteractEvent(player, action));
                break;
            case "put":
                if (player.open == null) {
                    System.out.println(player.getName() + " has no inventory open");
                    break;
                }
                player.open.setItem(Integer.parseInt(words[2]), item(words[3], Integer.parseInt(words[4])));
                System.out.println(player.getName() + " sees " + player.open);
                break;
            case "close":
                pluginManager.callEvent(new InventoryCloseEvent(player, player.open));
                player.open = null;
                break;
            case "craft":
                craft(player, words);
                break;
            case "inv":
                System.out.println(player.getName() + " has " + player.getInventory());
                break;
            default:
                System.out.println("Unknown console command: " + words[0]);
        }
    }

    /** Finds the recipe of the items in a row, and gives its result unless the CraftItemEvent is cancelled. */
    private void craft(Player player, String[] words) {
        ItemStack[] contents = new ItemStack[words.length - 1];
        for (int i = 1; i < contents.length; i++) {
            contents[i] = item(words[i + 1], 1);
        }
        for (ShapedRecipe recipe : recipes) {
            if (recipe.matches(Arrays.copyOfRange(contents, 1, contents.length))) {
                contents[0] = recipe.getResult();
                CraftItemEvent event = new CraftItemEvent(player, recipe, new Inventory(contents));
                pluginManager.callEvent(event);
                if (event.isCancelled()) {
                    System.out.println("Crafting " + recipe.getResult() + " was cancelled");
                } else {
                    player.getInventory().addItem(recipe.getResult());
                    System.out.println(player.getName() + " crafted " + recipe.getResult());
                }
                return;
            }
        }
        System.out.println("No recipe matches");
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** MATERIAL[:DATA] */
    private static ItemStack item(String spec, int amount) {
        String[] parts = spec.split(":");
        return new ItemStack(Material.valueOf(parts[0].toUpperCase()), amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
    }
}
