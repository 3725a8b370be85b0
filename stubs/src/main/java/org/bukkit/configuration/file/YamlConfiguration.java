// Bukkit API stand-in, on SnakeYAML, for top-level keys.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private Map<String, Object> values;

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader in = Files.newBufferedReader(file.toPath())) {
			values = new Yaml().load(in);
		} catch (RuntimeException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
	}

	public String getString(String path) {
		return (String) values.get(path);
	}

	public int getInt(String path) {
		return (Integer) values.getOrDefault(path, 0);
	}

	public List<String> getStringList(String path) {
		// A missing key throws here; Bukkit returns an empty list.
		return new ArrayList<>((List<String>) values.get(path));
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
