// Stand-in for Bukkit's YamlConfiguration: loads and saves a configuration with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration() {
        this(new LinkedHashMap<>(), null);
    }

    public YamlConfiguration(Map<String, Object> map, FileConfiguration defaults) {
        super(map, defaults);
    }

    public static Map<String, Object> read(InputStream in) throws IOException {
        try (in) {
            Map<String, Object> map = new Yaml().load(in);
            return map == null ? new LinkedHashMap<>() : map;
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return file.exists() ? new YamlConfiguration(read(new FileInputStream(file)), null) : new YamlConfiguration();
        } catch (IOException e) {
            // Bukkit logs read and parse failures and returns an empty configuration; this throws
            // instead.
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = map;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is stored, not removed as in Bukkit.
        section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(map));
    }
}
