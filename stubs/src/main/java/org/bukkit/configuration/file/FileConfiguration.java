// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;
	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		this.defaults = new Yaml().load(defaults);
		if (file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath())) {
				values.putAll(new Yaml().<Map<String, Object>>load(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
	public String getCurrentPath() {
		return "";
	}
	public FileConfiguration options() {
		return this;
	}
	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}
	/**
	 * Reads only top-level keys; unlike Bukkit, a dotted path never reaches a nested section.
	 */
	private Object get(String path) {
		return values.getOrDefault(path, defaults.get(path));
	}
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}
	public int getInt(String path) {
		return (int) getLong(path);
	}
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	/**
	 * Bukkit's save takes a file; this writes the file given at construction.
	 */
	public void save() {
		if (copyDefaults)
			defaults.forEach(values::putIfAbsent);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
