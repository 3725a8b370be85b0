package net.talverel.AutoBroadcast;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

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
	    	@Override
	    	public void run() {
	    		if(Broadcast.toggle) {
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
							
					try {
						TimeUnit.SECONDS.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
	    	 }
	    }, 0L, Config.getInt("Timer") * 60 * 20);//nombre de ticks
	}
	
	@Override
	public void onDisable() {}
}
