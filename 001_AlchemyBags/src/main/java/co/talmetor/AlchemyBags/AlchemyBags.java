/*
 * Keeps each player's bag contents in memory as a map from player name to BagHandler, loaded from
 * the YAML files under users/ at enable. It also registers sixteen recipes that each turn one wool
 * color plus an ender chest into a named wool bag item. WoolListener reads this state through
 * getInvString and getBagHandler and writes one color back to disk through savePlayerColor. Each
 * file stores a bag's contents as a string under the key "color_<n>".
 */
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
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AlchemyBags extends JavaPlugin {
	public final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Keyed by player name; entries come from loadBags and are also created lazily by
	 * getInvString.
	 */
	HashMap<String, BagHandler> bags = new HashMap<String, BagHandler>();
	/**
	 * Prepended as "<slots>;" before deserializing, and WoolListener strips that same prefix on
	 * close.
	 */
	public final int slots = 54;
	/**
	 * Loaded at the end of onEnable; onJoin copies it as-is into new players' files.
	 */
	public FileConfiguration defaultuser;
	
	/**
	 * Index i equals the wool data value, so the command lookup, recipes and display names share
	 * one numbering.
	 */
	public final String[] colornames = new String[]{
			"White",
			"Orange",
			"Magenta",
			"LightBlue",
			"Yellow",
			"Lime",
			"Pink",
			"Gray",
			"Silver",
			"Cyan",
			"Purple",
			"Blue",
			"Brown",
			"Green",
			"Red",
			"Black"
	};
	
	/**
	 * Parallel to colornames; getBagItemStack puts each entry after '&' for fixColors to
	 * translate.
	 */
	public final String[] colorcodes = new String[]{
			"f",
			"6",
			"c",
			"b",
			"e",
			"a",
			"d",
			"8",
			"7",
			"3",
			"5",
			"9",
			"c",
			"2",
			"4",
			"f"
	};

	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new WoolListener(this), this);
		
		this.loadBags();
		
		// With replace set to false, saveResource copies the bundled file only when it is missing,
		// so an edited copy is kept.
		File defaultuserFile = new File(getDataFolder(), "defaultuser.yml");
		if(!defaultuserFile.exists()) {
			this.saveResource("defaultuser.yml", false);
		}
		
		// One recipe per data value 0 to 15: a single row with the wool on the left and the ender
		// chest on the right, producing that color's bag.
		for(int i = 0; i <= 15; i++) {
			ItemStack itemst = this.getBagItemStack(i);
			byte data = Byte.parseByte(""+i);
			
			ShapedRecipe alchbag = new ShapedRecipe(itemst);
			
			alchbag.shape("WC");

			alchbag.setIngredient('C', Material.ENDER_CHEST);
			alchbag.setIngredient('W', Material.getMaterial("WOOL").getNewData(data));
			
			this.getServer().addRecipe(alchbag);
			
		}
		
		// Runs after saveResource, so the file exists even on first start.
		this.defaultuser = YamlConfiguration.loadConfiguration(defaultuserFile);
		log.info("[AlchemyBags] v1.0 Enabled");
	}

	public void onDisable() {
		log.info("[AlchemyBags] v1.0 Disabled");
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {	
		if (cmd.getName().equalsIgnoreCase("alchemybags")) {
			// Any other input still returns true, so Bukkit prints no usage text.
			if(args.length > 0 && args[0].equalsIgnoreCase("get") && sender.hasPermission("alchemybags.get") && args.length == 2) {
				String colorstr = args[1];
				int color = -1;
				// Case-insensitive match, so "lightblue" gives 3; with no match color stays -1 and
				// nothing is handed out.
				for(int i = 0; i <= 15; i++) {
					if (colorstr.equalsIgnoreCase(this.colornames[i])) {
						color = i;
					}
				}
				
				if(color > -1 && sender instanceof Player) {
					ItemStack bag = this.getBagItemStack(color);
					this.getServer().getPlayer(sender.getName()).getInventory().addItem(bag);
				}
				return true;
			} else 
			return true;
		}
		return false; 
	}
	
	/**
	 * Creates a handler for an unknown player, and an unseen color yields "" because getColor
	 * stores an empty entry.
	 */
	public String getInvString(String playername, int color) {
		if(!bags.containsKey(playername)) {
			bags.put(playername, new BagHandler());
		}
		BagHandler bh = bags.get(playername);
		
		return bh.getColor(color);
	}
	
	/**
	 * Each file becomes an entry named after the file with ".yml" removed ("Steve.yml" gives
	 * "Steve"), and missing color keys load as "". When listFiles returns null, the map is left
	 * untouched.
	 */
	public void loadBags() {
		String dir = this.getDataFolder() + "/users/";
		
		File filedir = new File(dir);
		
		File[] users = filedir.listFiles();
		
		if(users != null) {
			int i = 0;
			bags.clear();
			for(i = 0; i<users.length; i++) {
				String name = users[i].getName();
				name = name.replace(".yml", "");
				bags.put(name, new BagHandler());
				
				File userFile = new File(dir+users[i].getName());
				FileConfiguration userConfig = YamlConfiguration.loadConfiguration(userFile);
				for(int j = 0; j <= 15; j++) {
					String inv = userConfig.getString("color_"+j);
					if(inv == null) {
						inv = "";
					}
					this.getBagHandler(name).save(j, inv);
				}
				
			}
		} else {
			this.log.info("[AlchemyBags] No users");
		}
		
		
	}
	
	
	
	/**
	 * Returns null for a name with no handler, so callers check the result.
	 */
	public BagHandler getBagHandler(String playername) {
		return bags.get(playername);
	}
	
	/**
	 * Loading the existing file first keeps keys that aren't being set; every held color is logged
	 * and written, and IOException goes to the caller.
	 */
	public void savePlayer(String name) throws IOException {
		if(this.getBagHandler(name) != null) {
			String dir = this.getDataFolder() + "/users/";
			File file = new File(dir+name+".yml");
			FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
			for(Map.Entry<Integer, String> c: this.getBagHandler(name).getColors()) {
				log.info(c.getKey()+" = "+c.getValue());
				fc.set("color_"+c.getKey(), c.getValue());
			}
			fc.save(file);
			
		}//end !null bagHandler
	}
	
	/**
	 * Writes only the one color key, and logs I/O errors instead of throwing them.
	 */
	public void savePlayerColor(String name, int color) {
		if(this.getBagHandler(name) != null) {
			try {
				String dir = this.getDataFolder() + "/users/";
				File file = new File(dir+name+".yml");
				FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
				
					fc.set("color_"+color, getBagHandler(name).getColor(color));
				
				fc.save(file);
			} catch (IOException e) {
				log.info("[AlchemyBags] IOException: "+e.getMessage());
			}
		}
	}
	
	/**
	 * Map.replace only changes an existing key, so an absent name is not added.
	 */
	public void updateBagHandler(String name, BagHandler bh ) {
		bags.replace(name, bh);
	}
	
    /**
     * A null message is returned as null; '&' codes become chat color codes.
     */
    public static String fixColors(String msg) {
        if(msg == null) return msg;
        
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
    
	/**
	 * Color must be 0 to 15 because it indexes both arrays. toItemStack returns a new stack, so
	 * the amount is reset to 1 afterwards, and the " Alchemy Bag" suffix is what WoolListener
	 * checks for.
	 */
	public ItemStack getBagItemStack(int color) {
		byte data = Byte.parseByte(""+color);
	
		ItemStack itemst = new ItemStack(Material.getMaterial("WOOL"), 1);
		MaterialData itemdata = itemst.getData();
		itemdata.setData(data);
		itemst = itemdata.toItemStack();
		itemst.setAmount(1);
		
		ItemMeta meta = itemst.getItemMeta();
		
		String name = this.colornames[color];
		
		meta.setDisplayName(fixColors("&"+this.colorcodes[color] +name+" Alchemy Bag"));
		
		itemst.setItemMeta(meta);
		
		return itemst;
	}
}
