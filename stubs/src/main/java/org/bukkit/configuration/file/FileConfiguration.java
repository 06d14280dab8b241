// Stand-in for Bukkit's FileConfiguration: nested maps read by path, falling back to the defaults.
package org.bukkit.configuration.file;

import java.util.*;

import org.bukkit.configuration.*;

public abstract class FileConfiguration implements ConfigurationSection {
    protected final Map<String, Object> map;
    private FileConfiguration defaults;

    protected FileConfiguration(Map<String, Object> map, FileConfiguration defaults) {
        this.map = map;
        this.defaults = defaults;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    private Object raw(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    private Object get(String path) {
        Object value = raw(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    /**
     * Ignores deep and gives top-level keys only; Bukkit lists nested paths when deep is true.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        if (!(value instanceof Map)) return null;
        return new YamlConfiguration((Map<String, Object>) value, defaults == null ? null : (FileConfiguration) defaults.getConfigurationSection(path));
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public String getString(String path, String def) {
        return Objects.toString(raw(path), def);
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public int getInt(String path, int def) {
        return raw(path) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return raw(path) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return raw(path) instanceof Boolean value ? value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            // Stringifies every element, where Bukkit skips elements that are not strings or
            // primitives.
            for (Object item : items) list.add(String.valueOf(item));
        }
        return list;
    }
}
