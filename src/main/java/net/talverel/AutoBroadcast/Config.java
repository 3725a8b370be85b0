/*
 * Keeps one YAML configuration and its file in static fields, so all callers share them and a
 * second constructor call redirects every later read and write. The constructor copies the bundled
 * default file into the data folder if none exists, and loadConfig must run before the getters see
 * its contents. Each setter changes the value in memory and then writes the whole configuration
 * back.
 */
package net.talverel.AutoBroadcast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config {

	private static YamlConfiguration config = new YamlConfiguration();
	private static File file;

	public Config(JavaPlugin plugin, String name) {
		file = new File(plugin.getDataFolder(), name);
		if (!file.exists()) {
			plugin.saveResource(name, false);
		}
	}

	/**
	 * Load errors are only printed, not rethrown, so the caller carries on as if loading had
	 * worked.
	 */
	public void loadConfig() {
		try {
			load();
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	public static void load() throws IOException, InvalidConfigurationException {
		config.load(file);
	}

	public static void save() throws IOException {
		config.save(file);
	}

	public static String getString(String path) {
		return config.getString(path);
	}

	public static int getInt(String path) {
		return config.getInt(path);
	}

	public static List<String> getList(String path) {
		return config.getStringList(path);
	}

	public static void setString(String path, String value) throws IOException, InvalidConfigurationException {
		config.set(path, value);
		save();
	}

	public static void setInt(String path, int value) throws IOException, InvalidConfigurationException {
		config.set(path, value);
		save();
	}

	public static void setList(String path, List<String> value) throws IOException, InvalidConfigurationException {
		config.set(path, value);
		save();
	}

	/**
	 * This acts only on the Messages key. An index outside the list makes List.remove throw before
	 * setList runs, so nothing is saved.
	 */
	public static void removeFromList(int index) throws IOException, InvalidConfigurationException {
		List<String> listOfMessages = getList("Messages");
		listOfMessages.remove(index);
		setList("Messages", listOfMessages);
	}
}
