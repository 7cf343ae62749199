/*
 * A Bukkit plugin that lets each player hide or show all other players by right-clicking a
 * configured tool item. onEnable writes the config, registers the class as its own event listener
 * and calls load, which copies config values into static fields that every handler reads. The
 * tooltoggle list holds players who currently have others hidden. Joins apply that state both ways
 * and may hand out the tool. Right-clicks flip the state and swap the held item, gated first by
 * permission and then by a per-name cooldown. Quits drop the player from the list.
 */
package me.welrorex.VanishTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
    public static main instance = null;
    /**
     * Player name to the time in milliseconds of that player's last successful toggle. Entries are
     * written only after a toggle and are never removed.
     */
    private static final Map<String, Long> cooldown = new HashMap<>();
    public static String Show_Players_msg = "";
    public static String Hide_Players_msg = "";
	public static boolean hide_players_on_join = false;
    /**
     * Milliseconds; load replaces this with the config value in seconds times 1000, so a config
     * value of 5 becomes 5000.
     */
    public static long cooldown_time = 8000;
    public static String cooldown_msg = "";
    public static String cooldown_sound = "";
    public static String HidePlayersItemName = "";
    public static String HidePlayersItemLore = "";
    public static String HidePlayersItemSound = "";
    public static String ShowPlayersItemName = "";
    public static String ShowPlayersItemLore = "";
    public static String ShowPlayersItemSound = "";
    public static int HidePlayersItemid = 0;
    public static int ShowPlayersItemid = 0;
    public static boolean tool_on_join = false;	
    public static int tool_on_join_slot = 1;		
    public static String permissions = "";
    public static String no_permissions_msg = "";

	


	public void onEnable(){
		if(getConfig().getCurrentPath().isEmpty()) {
			getConfig().options().copyDefaults(true);
		}
		saveConfig();
		// Set before load, because load reads the config through this static reference.
		instance = this;
		Bukkit.getPluginManager().registerEvents(this, this);
		load();
	}
	public static void load(){
		// Each string key passed through color must be present in the config, because color calls
		// replaceAll on the value it receives.
		Show_Players_msg = color(instance.getConfig().getString("Show_Players_msg"));
		Hide_Players_msg = color(instance.getConfig().getString("Hide_Players_msg"));
		cooldown_msg = color(instance.getConfig().getString("cooldown_msg"));
		HidePlayersItemName = color(instance.getConfig().getString("HidePlayersItemName"));
		HidePlayersItemLore = color(instance.getConfig().getString("HidePlayersItemLore"));
		HidePlayersItemSound = color(instance.getConfig().getString("HidePlayersItemSound"));
		ShowPlayersItemName = color(instance.getConfig().getString("ShowPlayersItemName"));
		ShowPlayersItemLore = color(instance.getConfig().getString("ShowPlayersItemLore"));
		ShowPlayersItemSound = color(instance.getConfig().getString("ShowPlayersItemSound"));
		cooldown_time = (instance.getConfig().getLong("cooldown_time")*1000);
		cooldown_sound = color(instance.getConfig().getString("cooldown_sound"));
		HidePlayersItemid = instance.getConfig().getInt("HidePlayersItemid");
		ShowPlayersItemid = instance.getConfig().getInt("ShowPlayersItemid");
		tool_on_join = instance.getConfig().getBoolean("tool_on_join");
		hide_players_on_join = instance.getConfig().getBoolean("hide_players_on_join");
		// The config slot is 1-based and the inventory index is 0-based, so a config value of 1
		// becomes slot 0.
		tool_on_join_slot = instance.getConfig().getInt("tool_on_join_slot")-1;
		permissions = instance.getConfig().getString("permissions");
		no_permissions_msg = color(instance.getConfig().getString("no_permissions_msg"));
	}		
	public static ArrayList<Player> tooltoggle = new ArrayList<Player>();				
	@EventHandler
	public static void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Hides every online player from the newcomer when hide_players_on_join is set. It also
		// hides the newcomer from every player already in tooltoggle, so their hidden state covers
		// late joiners too.
		for (Player Online : Bukkit.getOnlinePlayers()) {	
		if (hide_players_on_join) {	
			if (!tooltoggle.contains(p)) {
				tooltoggle.add(p);
			}
			p.hidePlayer(Online);		
		}
		if (tooltoggle.contains(Online)) {
			Online.hidePlayer(p); 
		}
		}
		if(tool_on_join && hasperms(p)) {	
			ItemStack item = new ItemStack(ShowPlayersItemid);
			ItemStack item2 = new ItemStack(HidePlayersItemid);
			ItemMeta itemmeta = item.getItemMeta();
			itemmeta.setDisplayName(ShowPlayersItemName);
			List<String> lores = new ArrayList<String>();
			lores.add(ShowPlayersItemLore);
			itemmeta.setLore(lores);
			item.setItemMeta(itemmeta);
			ItemMeta itemmeta2 = item2.getItemMeta();
			itemmeta2.setDisplayName(HidePlayersItemName);
			List<String> lores2 = new ArrayList<String>();
			lores2.add(HidePlayersItemLore);
			itemmeta2.setLore(lores2);
			item2.setItemMeta(itemmeta2);
			// Matching uses the full built stacks with name and lore, so a player who already
			// holds either tool is not given a second one.
			if (p.getInventory().contains(item) || (p.getInventory().contains(item2)))
				return;
			// The item given shows the action of the next click: a player who joined hidden gets
			// the show item, and any other player gets the hide item.
			if (hide_players_on_join) {
				p.getInventory().setItem(tool_on_join_slot, item);
				p.updateInventory();
			} else {
				p.getInventory().setItem(tool_on_join_slot, item2);
				p.updateInventory();
			}
		}
	}
	@EventHandler
	public static void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
	if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
		// Both tools are matched by numeric type id. The lore check then separates a real tool
		// from a plain item of the same type.
		if ((p.getInventory().getItemInHand().getTypeId() == HidePlayersItemid) || (p.getInventory().getItemInHand().getTypeId() == ShowPlayersItemid)) {
			if (p.getItemInHand().getItemMeta().hasLore()) {
				long clickTime = System.currentTimeMillis();
				// validCD checks permission before the cooldown, so an unpermitted player gets
				// only the no-permission message.
				if(validCD(p, clickTime)) {
					// A player in the list has others hidden. The click shows everyone and gives
					// the hide item, while the other branch hides everyone and gives the show
					// item.
					if(tooltoggle.contains(p)) {
						tooltoggle.remove(p);
						for (Player Online : Bukkit.getOnlinePlayers()) {
							p.showPlayer(Online);	
						}
						p.sendMessage(Hide_Players_msg);
						ItemStack item = new ItemStack(HidePlayersItemid);
						ItemMeta itemmeta = item.getItemMeta();
						itemmeta.setDisplayName(HidePlayersItemName);
						List<String> lores = new ArrayList<String>();
						lores.add(HidePlayersItemLore);
						itemmeta.setLore(lores);
						item.setItemMeta(itemmeta);
						p.getInventory().setItemInHand(item);
						// An empty sound name turns the sound off. Any other name must match a
						// Sound constant, or valueOf throws.
						if (!(HidePlayersItemSound.equalsIgnoreCase(""))) {
							p.playSound(p.getLocation(), Sound.valueOf(HidePlayersItemSound) ,1,1.2f);
						}
					} else {
						for (Player Online : Bukkit.getOnlinePlayers()) {
							p.hidePlayer(Online);
						}
						p.sendMessage(Show_Players_msg);
						tooltoggle.add(p);
						ItemStack item = new ItemStack(ShowPlayersItemid);
						ItemMeta itemmeta = item.getItemMeta();
						itemmeta.setDisplayName(ShowPlayersItemName);
						List<String> lores = new ArrayList<String>();
						lores.add(ShowPlayersItemLore);
						itemmeta.setLore(lores);
						item.setItemMeta(itemmeta);
						p.getInventory().setItemInHand(item);
						if (!(ShowPlayersItemSound.equalsIgnoreCase(""))) {
							p.playSound(p.getLocation(), Sound.valueOf(ShowPlayersItemSound) ,1,1.2f);
						}
					}	
						// The cooldown starts only after a toggle that went through. Denied clicks
						// do not reset it.
						cooldown.put(p.getName(), System.currentTimeMillis());
						e.setCancelled(true);
					} else {
						// The event is cancelled here as well, and the inventory is resent so the
						// client view stays in step with the server.
						e.setCancelled(true);
						p.updateInventory();
					}
			}
		}
	}
}
	public static String color(String Message) {
		// Only an ampersand followed by a lowercase letter or digit becomes a section sign, so
		// "&aHi" becomes "§aHi" while "&A" is left alone.
		return Message.replaceAll("&([a-z0-9])","\u00A7$1");
	}
	public static boolean hasperms(Player p) {
		// Passes if permissions is empty or "none" in any case, if the player has the node, or if
		// the player is an operator.
		if((p.hasPermission(permissions)) || (permissions.equalsIgnoreCase("")) || (permissions.equalsIgnoreCase("none")) ||(p.isOp()))
			return true;
		// The refusal message is sent only while the player holds a lored tool. Join-time checks
		// therefore fail without a message for other held items.
		if (((p.getItemInHand().getTypeId() == ShowPlayersItemid) || (p.getItemInHand().getTypeId() == HidePlayersItemid)) && p.getItemInHand().getItemMeta().hasLore()) {
			p.sendMessage(no_permissions_msg);
		} return false;
	}
	@EventHandler
		public static void onPlayerQuit(PlayerQuitEvent e) {
			if(tooltoggle.contains(e.getPlayer())) {
				tooltoggle.remove(e.getPlayer());	
			}
		}
	private static boolean validCD(Player player, long clickTime){
		Long lastPlayerToggle = cooldown.get(player.getName());
		if(!hasperms(player))
			return false;
			// Example: with an 8000 ms cooldown and a last toggle at 10000, a click at 17999 fails
			// and a click at 18000 passes.
			if (lastPlayerToggle == null || (clickTime - lastPlayerToggle >= cooldown_time)){
				return true;			
			} 
			if (!(cooldown_sound.equalsIgnoreCase("")))
				player.playSound(player.getLocation(), Sound.valueOf(cooldown_sound) ,1,1.2f);
			player.sendMessage(cooldown_msg.replace("%time%",String.format("%.1f",remainingCd(player, clickTime))));
		return false;
	}
	private static double remainingCd(Player player, long clickTime){
		Long lastPlayerToggle = cooldown.get(player.getName());
		// Example: cooldown 8000, last toggle 10000, click 13000 gives (8000 - 3000) / 1000 = 5.0,
		// which fills %time% as "5.0". It is called only after a stored time exists, so the lookup
		// is not null.
		return (cooldown_time - (clickTime - lastPlayerToggle)) / 1000d;
	}
}
