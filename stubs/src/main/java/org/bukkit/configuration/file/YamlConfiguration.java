// Stand-in for the Bukkit API: a YAML file read and written through SnakeYAML, with dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map<Object, Object> root = new LinkedHashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists())
			try (Reader in = new FileReader(file)) {
				Map<Object, Object> map = new Yaml().load(in);
				if (map != null)
					config.root = map;
			} catch (IOException e) {
				// Read failures throw here; Bukkit's loadConfiguration logs them and returns an
				// empty configuration instead.
				throw new UncheckedIOException(e);
			}
		return config;
	}

	/** The value under key in map, keys compared as strings. */
	private static Object child(Object map, String key) {
		if (map instanceof Map)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) map).entrySet())
				if (String.valueOf(e.getKey()).equals(key))
					return e.getValue();
		return null;
	}

	public Object get(String path, Object def) {
		Object value = root;
		for (String key : path.split("\\."))
			if ((value = child(value, key)) == null)
				return def;
		return value;
	}

	public boolean contains(String path) {
		return get(path, null) != null;
	}

	public String getString(String path, String def) {
		Object value = get(path, def);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path, def) instanceof Boolean b ? b : def;
	}

	public int getInt(String path, int def) {
		return get(path, def) instanceof Number n ? n.intValue() : def;
	}

	public List<Map<?, ?>> getMapList(String path) {
		List<Map<?, ?>> list = new ArrayList<>();
		if (get(path, null) instanceof List<?> values)
			for (Object value : values)
				if (value instanceof Map<?, ?> map)
					list.add(map);
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<Object, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(child(map, keys[i]) instanceof Map))
				put(map, keys[i], new LinkedHashMap<>());
			map = (Map<Object, Object>) child(map, keys[i]);
		}
		// A null value is stored under the key, whereas Bukkit's set removes the path.
		put(map, keys[keys.length - 1], value);
	}

	private static void put(Map<Object, Object> map, String key, Object value) {
		map.keySet().removeIf(k -> String.valueOf(k).equals(key));
		map.put(key, value);
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders are not made here; Bukkit's save creates them first.
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(root, out);
		}
	}
}
