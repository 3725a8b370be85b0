// Bukkit API stand-in, set up by StubServer.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	StubServer server;
	File dataFolder;

	public void onEnable() {}

	public void onDisable() {}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return server.commands.get(name);
	}

	public void saveResource(String path, boolean replace) {
		File file = new File(dataFolder, path);
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			// Unlike Bukkit, an existing file is skipped without logging a warning.
			if (replace || !file.exists()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
