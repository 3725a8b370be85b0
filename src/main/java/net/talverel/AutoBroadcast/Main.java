/*
 * Plugin entry point that loads config.yml, wires the broadcast command and starts a once-a-minute
 * task posting a random message from Messages behind the Prefix. The task rereads Timer, Messages,
 * Prefix and Broadcast.toggle on every run, so command changes apply without a restart.
 */
package net.talverel.AutoBroadcast;

import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		//configuration
		new Config(this, "config.yml").loadConfig();
		//command executor
		this.getCommand("broadcast").setExecutor(new Broadcast());
		//register this class as listener
		Bukkit.getPluginManager().registerEvents(this, this);
		//random generator, no seed
		Random randomGenerator = new Random();
			
		BukkitScheduler scheduler = getServer().getScheduler(); 
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {          
	    	int minutes;
	    	@Override
	    	public void run() {
	    		// Runs every 1200 ticks, about once a minute; with Timer 5 the counter values 0, 5
	    		// and 10 pass, so the first message goes out when the plugin enables and then
	    		// every five minutes while toggle is on.
	    		if(minutes++ % Config.getInt("Timer") == 0 && Broadcast.toggle) {
					String old_message = null;
					List<String> listOfMessages = Config.getList("Messages");
    				String message;
		    		int index = randomGenerator.nextInt(listOfMessages.size());
		    		
		    		if (listOfMessages.size() != 1) {
			    		while (listOfMessages.get(index).equalsIgnoreCase(old_message)) {
			    			index = randomGenerator.nextInt(listOfMessages.size());
			    		}
			    		message = Config.getString("Prefix") + ChatColor.WHITE + " " + listOfMessages.get(index);
	    			} else {
	    				message = Config.getString("Prefix") + ChatColor.WHITE + " "+  listOfMessages.get(0);
	    			}
		    		
		    		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',  message));
		    		old_message = message;
							
				}
	    	 }
	    }, 0L, 60 * 20);//nombre de ticks
	}
	
	@Override
	public void onDisable() {}
}
