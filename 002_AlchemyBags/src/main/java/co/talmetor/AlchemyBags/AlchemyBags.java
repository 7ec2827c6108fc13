package co.talmetor.AlchemyBags;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;

public class AlchemyBags extends JavaPlugin {

    public final Logger log = Logger.getLogger("Minecraft");
    /**
     * Keyed by lowercase player name; every lookup lowercases too, so names differing only in case
     * share one handler.
     */
    HashMap<String, BagHandler> bags = new HashMap<String, BagHandler>();

    /**
    Bags colors
    0 white
    1 orange
    2 magenta
    3 light blue
    4 yellow
    5 lime
    6 pink
    7 gray
    8 silver
    9 cyan
    10 purple
    11 blue
    12 brown
    13 green
    14 red
    15 black
     */
    public final int slots = 54;//Bag slots

    /**
     * Template written into each new player's file by the join handler; it stays null until the
     * end of onEnable.
     */
    public FileConfiguration defaultuser;

    public final boolean DEBUG = false;

    /**
     * Indexed by wool data value 0-15; command color names are matched case-insensitively against
     * these, and the lowercased name forms the crafting permission suffix.
     */
    public final String[] colornames = {
        "White", "Orange", "Magenta", "LightBlue", "Yellow", "Lime", "Pink", "Gray", "Silver", "Cyan",
        "Purple", "Blue", "Brown", "Green", "Red", "Black"
    };
    /**
     * Parallel to colornames: each entry is the chat code character placed after '&' in that bag's
     * display name.
     */
    public final String[] colorcodes = {
        "f", "6", "c", "b", "e", "a", "d", "8", "7", "3", "5", "9", "c", "2", "4", "f"
    };

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new WoolListener(this), this);
        loadBags();
        
        File defaultuserFile = new File(this.getDataFolder(), "defaultuser.yml");
        // saveResource runs only when the file is missing, so an edited copy is never overwritten.
        if (!defaultuserFile.exists()) {
            this.saveResource("defaultuser.yml", false);
        }
        
        // One recipe per wool data value; the single-row shape "WC" puts wool to the left of an
        // ender chest.
        for (int i = 0; i <= 15; i++) {
            ItemStack itemst = getBagItemStack(i);
            byte data = Byte.parseByte("" + i);
            ShapedRecipe alchbag = new ShapedRecipe(itemst);
            alchbag.shape("WC");
            alchbag.setIngredient('C', Material.ENDER_CHEST);
            alchbag.setIngredient('W', Material.getMaterial("WOOL").getNewData(data));
            getServer().addRecipe(alchbag);
        }
        
        // Loaded after the copy above so the file exists when read.
        defaultuser = YamlConfiguration.loadConfiguration(defaultuserFile);
        log.info("[AlchemyBags] v" + getDescription().getVersion() + " Enabled");
    }

    @Override
    public void onDisable() {
        log.info("[AlchemyBags] v" + getDescription().getVersion() + " Disabled");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("alchemybags")) {

            if (args.length > 0) {


                // Needs the permission and exactly two arguments; otherwise control falls through
                // to the "check" test and ends at the final return true. An unknown color or a
                // non-player sender gets nothing.
                if (args[0].equalsIgnoreCase("get")) {
                    if (sender.hasPermission("alchemybags.get") && args.length == 2) {
                        String colorstr = args[1];
                        int color = -1;
                        // No break, but names are distinct, so at most one index matches.
                        for (int i = 0; i <= 15; i++) {
                            if (colorstr.equalsIgnoreCase(colornames[i])) {
                                color = i;
                            }
                        }
                        if (color > -1 && sender instanceof Player) {
                            ItemStack bag = getBagItemStack(color);
                            getServer().getPlayer(sender.getName()).getInventory().addItem(bag);
                        }
                        return true;
                    }
                }

                if (args[0].equalsIgnoreCase("check")) {
                    if (args.length > 1) {
                        String colorstr = args[1];
                        int color = -1;
                        for (int i = 0; i <= 15; i++) {
                            if (colorstr.equalsIgnoreCase(colornames[i])) {
                                color = i;
                            }
                        }
                        if (color == -1) {
                            return true;
                        }
                        // Three-argument form opens another player's bag.
                        if (args.length > 2) {//alchemybags check Color playername
                            if (!sender.hasPermission("alchemybags.check.others")) {
                                return true;
                            }
                            String playername = args[2];
                            // Null for a name with no users file and no handler created since,
                            // which fails the instanceof test.
                            BagHandler bh = getBagHandler(playername);
                            if (bh instanceof BagHandler) {
                                String str = slots + ";" + getInvString(playername.toLowerCase(), color);
                                Inventory inv = InventoryStringDeSerializer.StringToInventory(str);

                                getServer().getPlayer(sender.getName()).openInventory(inv);
                                getInvString(sender.getName(), color);//makes the sender's handler if missing
                                bh = getBagHandler(sender.getName());
                                bh.setCurrent(color);
                                // A non-empty somebody makes the close handler save into this
                                // player's handler instead of the viewer's.
                                bh.somebody = playername;
                                updateBagHandler(sender.getName(), bh);
                            } else {
                                sender.sendMessage("no player");
                            }
                            return true;
                        }


                        // getInvString creates the sender's handler if needed, so bh below is
                        // never null.
                        String str = slots + ";" + getInvString(sender.getName(), color);
                        Inventory inv = InventoryStringDeSerializer.StringToInventory(str);

                        getServer().getPlayer(sender.getName()).openInventory(inv);
                        BagHandler bh = getBagHandler(sender.getName());
                        bh.setCurrent(color);

                        updateBagHandler(sender.getName(), bh);
                        return true;
                    }
                    return true;
                }
            }


            return true;
        }
        // False only for other command names, letting Bukkit show the usage text.
        return false;
    }

    /**
     * Creates an empty handler for an unknown name, then returns that color's string, "" if none
     * stored. Example: "Steve", 3 reads key "steve", color 3.
     */
    public String getInvString(String playername, int color) {
        if (!bags.containsKey(playername.toLowerCase())) {
            bags.put(playername.toLowerCase(), new BagHandler());
        }

        BagHandler bh = getBagHandler(playername);
        return bh.getColor(color);
    }

    /**
     * Each file name, with ".yml" removed and lowercased, becomes a key; keys color_0 to color_15
     * are read, and missing ones are stored as "".
     */
    public void loadBags() {

        String dir = getDataFolder() + "/users/";//users storage

        File filedir = new File(dir);
        File[] users = filedir.listFiles();


        // listFiles returns null when the users folder does not exist; then the map is left
        // unchanged.
        if (users != null) {




            int i = 0;

            bags.clear();//load anew

            for (i = 0; i < users.length; i++) {

                String name = users[i].getName();

                name = name.replace(".yml", "").toLowerCase();

                bags.put(name, new BagHandler());

                File userFile = new File(dir + users[i].getName());
                FileConfiguration userConfig = YamlConfiguration.loadConfiguration(userFile);

                for (int j = 0; j <= 15; j++) {
                    String inv = userConfig.getString("color_" + j);
                    if (inv == null) {
                        inv = "";
                    }
                    getBagHandler(name).save(j, inv);
                }
            }


        } else {
            log.info("[AlchemyBags] No users");
        }
    }

    public BagHandler getBagHandler(String playername) {
        return bags.get(playername.toLowerCase());
    }

    /**
     * Loads the existing file first so keys not in the handler survive, then writes every stored
     * color. The path uses the name as passed, not lowercased.
     */
    public void savePlayer(String name) throws IOException {
        if (getBagHandler(name) != null) {

            String dir = getDataFolder() + "/users/";
            File file = new File(dir + name + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(file);

            for (Map.Entry<Integer, String> c : getBagHandler(name).getColors()) {
                fc.set("color_" + c.getKey(), c.getValue());
            }

            fc.save(file);

        }
    }

    /**
     * Writes a single color key; an IOException is logged rather than thrown.
     */
    public void savePlayerColor(String name, int color) {
        if (getBagHandler(name) != null) {

            try {
                String dir = getDataFolder() + "/users/";
                File file = new File(dir + name + ".yml");
                FileConfiguration fc = YamlConfiguration.loadConfiguration(file);

                fc.set("color_" + color, getBagHandler(name).getColor(color));

                fc.save(file);

            } catch (IOException e) {
                log.info("[AlchemyBags] IOException: " + e.getMessage());
            }

        }
    }

    /**
     * Map.replace only acts on an existing key; it never adds a handler.
     */
    public void updateBagHandler(String name, BagHandler bh) {

        bags.replace(name.toLowerCase(), bh);
    }

    /**
     * Null is returned as is; '&' codes become Minecraft section-sign codes.
     */
    public static String fixColors(String msg) {

        if (msg == null) {
            return msg;
        }

        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * color must be 0-15, since it indexes colornames and colorcodes. Example: 14 gives a wool
     * stack with data 14 named "&4Red Alchemy Bag", translated to red text.
     */
    public ItemStack getBagItemStack(int color) {
        byte data = Byte.parseByte("" + color);
        ItemStack itemst = new ItemStack(Material.getMaterial("WOOL"), 1);
        MaterialData itemdata = itemst.getData();
        itemdata.setData(data);
        // toItemStack builds a new stack from the data, so the amount is set again and the meta is
        // read from this new stack.
        itemst = itemdata.toItemStack();
        itemst.setAmount(1);
        ItemMeta meta = itemst.getItemMeta();
        String name = colornames[color];
        meta.setDisplayName(fixColors("&" + colorcodes[color] + name + " Alchemy Bag"));
        itemst.setItemMeta(meta);
        return itemst;
    }
}
