// Minecraft server stand-in: loads a plug-in, ticks its tasks and takes console commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.event.Listener;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server, PluginManager, BukkitScheduler, CommandSender {

	final Map<String, PluginCommand> commands = new HashMap<>();
	//next tick and period of each task
	private final Map<Runnable, long[]> tasks = new HashMap<>();
	private long tick;

	public JavaPlugin load(File file, File folder) throws Exception {
		Bukkit.setServer(this);
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(folder, (String) description.get("name"));
		((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
		plugin.onEnable();
		return plugin;
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		String label = words[0].toLowerCase();
		if (commands.containsKey(label)) {
			commands.get(label).execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command");
		}
	}

	public void tick() {
		tasks.forEach((task, time) -> {
			if (time[0] == tick) {
				time[0] += time[1];
				task.run();
			}
		});
		tick++;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	/**
	 * Sends only to this sender and always reports one recipient, unlike Bukkit, which reaches
	 * every permitted player.
	 */
	public int broadcastMessage(String message) {
		sendMessage(message);
		return 1;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	/**
	 * Listeners are dropped, so no event ever reaches the plug-in.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Unlike Bukkit, scheduling the same Runnable again replaces its task, and the returned id
		// is the task count.
		tasks.put(task, new long[] {tick + delay, period});
		return tasks.size();
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer();
		JavaPlugin plugin = server.load(new File(args[0]), new File("plugins"));
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
		thread.scheduleAtFixedRate(server::tick, 0, 50, TimeUnit.MILLISECONDS);
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			String command = line;
			thread.execute(() -> server.dispatch(server, command));
		}
		thread.execute(() -> {
			plugin.onDisable();
			System.exit(0);
		});
	}
}
