/*
 * Handles the /broadcast command, with each subcommand behind its own permission. One-argument
 * forms reload the configuration, print the message list or flip the broadcast switch. Longer
 * forms remove, add, or change the prefix or timer. Each change goes through Config and is echoed
 * back through list() or a prefixed confirmation. The static toggle is shared with the repeating
 * task in Main, which skips broadcasting while it is false.
 */
package net.talverel.AutoBroadcast;

import java.io.IOException;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;

public class Broadcast implements CommandExecutor {

	/**
	 * Read by the scheduled task in Main on every run, so flipping it here pauses or resumes
	 * broadcasting without stopping that task.
	 */
	public static boolean toggle = true;
	
    /**
     * Returns true only when a recognised subcommand ran with the needed permission; anything else
     * returns false, which makes Bukkit reply with the command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //broadcast params
        if (label.equalsIgnoreCase("broadcast")) {
        	if (args.length == 1) {
        		//broadcast reload
        		if (args[0].equalsIgnoreCase("reload")) {
        			if (sender.hasPermission("broadcast.reload")) {
        				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  Config.getString("Prefix")) +  ChatColor.WHITE +" Reloading AutoBroadcast!");
        				try {
        					// Reads the file again and then writes it back; failures are only
        					// printed, so the sender still gets the reloaded message.
        					Config.load();
        				} catch (IOException | InvalidConfigurationException e1) {
        					e1.printStackTrace();
        				}
        				try {
        					Config.save();
        				} catch (IOException e) {
        					e.printStackTrace();
        				}
        				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  Config.getString("Prefix")) +  ChatColor.WHITE +" AutoBroadcast has been reloaded!");
        				return true;
        			}
        		} else if (args[0].equalsIgnoreCase("list")) {
        			if (sender.hasPermission("broadcast.list")) {
        				list(sender);
        				return true;
        			}
        		//broadcast toggle
        		} else if (args[0].equalsIgnoreCase("toggle")) {
        			if (sender.hasPermission("broadcast.toggle")) {
        				if (toggle) {
        					toggle = false;
        					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  Config.getString("Prefix")) +  ChatColor.WHITE +" AutoBroadcast has been turned off!");
        				} else {
        					toggle = true;
        					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  Config.getString("Prefix")) +  ChatColor.WHITE +" AutoBroadcast has been turned on!");
        				}
        				return true;
        			}
        		}
        	} else if (args.length > 1) {
        		//broadcast remove [element]
        		if (args[0].equalsIgnoreCase("remove") && Utils.isInteger(args[1])) {
        			if (sender.hasPermission("broadcast.remove")) {
        				List<String> listOfMessages = Config.getList("Messages");
        				int index = Integer.parseInt(args[1]);
        				// Accepts only positions shown by list(), which numbers from 0; with three
        				// messages, 0, 1 and 2 pass and 3 falls through to return false.
        				if (index >= 0 && index <= listOfMessages.size()-1) {
        					// A list of one is left untouched and the command returns false, so
        					// removal never empties it.
        					if (listOfMessages.size() != 1) {
        						try {
        							Config.removeFromList(index);
        						} catch (IOException | InvalidConfigurationException e) {
        							e.printStackTrace();
        						}
        						list(sender);
        						return true;
        					}
        				}
        			}
        		} else if (args[0].equalsIgnoreCase("add")) {
        			if (sender.hasPermission("broadcast.add")) {
        				List<String> listOfMessages = Config.getList("Messages");
        				// Joins every word after add with single spaces, so "add &aHello world"
        				// stores "&aHello world" with its colour codes untranslated.
        				String message = "";
        				for (int i=1; i<args.length; i++) {
        					message += args[i];
        					if (i != args.length-1) {
        						message += " ";
        					}
        				}
        				listOfMessages.add(message);
        				try {
        					Config.setList("Messages", listOfMessages);
						} catch (IOException | InvalidConfigurationException e) {
							e.printStackTrace();
						}
        				list(sender);
        				return true;
        			}
        		//broadcast prefix {prefix}
        		} else if (args[0].equalsIgnoreCase("prefix")) {
        			if (sender.hasPermission("broadcast.prefix")) {
        				// Same joining as add; the raw text keeps its & codes and is translated
        				// only when shown.
        				String prefix = "";
        				for (int i=1; i<args.length; i++) {
        					prefix += args[i];
        					if (i != args.length-1) {
        						prefix += " ";
        					}
        				}
        				try {
        					Config.setString("Prefix", prefix);
        				} catch (IOException | InvalidConfigurationException e) {
        					e.printStackTrace();
        				}
        				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  Config.getString("Prefix")) +  ChatColor.WHITE +" The Prefix was changed to " + ChatColor.translateAlternateColorCodes('&',  prefix));
        				return true;
        			}	
        		
        		//broadcast timer {time}
        		} else if ((args[0].equalsIgnoreCase("timer") && Utils.isInteger(args[1]))) {
        			if(sender.hasPermission("broadcast.timer")) {
        				// Stored as minutes; Main broadcasts on minute counts divisible by this
        				// value.
        				int timer = Integer.parseInt(args[1]);
        				try {
        					Config.setInt("Timer", timer);
						} catch (IOException | InvalidConfigurationException e) {
							e.printStackTrace();
						}
        				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  Config.getString("Prefix")) +  ChatColor.WHITE +" The timer has been changed to " + timer +" minutes!");
        				return true;
        			}
        		}
            }
        }
    	return false;
    }
    
    /**
     * Method to send the list of elements
     * @param sender the receiver of the list
     */
    public static void list(CommandSender sender) {
    	// Prints a framed list: a header with the prefix and current Timer, then each message with
    	// its position, the same number remove expects.
    	List<String> listOfMessages = Config.getList("Messages");
    	sender.sendMessage(">-------------------------<");
    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  Config.getString("Prefix")) +  ChatColor.WHITE +" The elements being broadcasted once every " + Config.getInt("Timer") + " minutes:");
		for (int i=0; i<listOfMessages.size(); i++) {
			String element = listOfMessages.get(i);
			sender.sendMessage(i +"     "+ ChatColor.translateAlternateColorCodes('&', element));
		}
		sender.sendMessage(">-------------------------<");
    }
    
    
}
