/*
 * Holds per-player state keyed by UUID in two HashMaps. The constructor fills the mode map from
 * the top-level keys of data.yml. saveData writes that whole map back over the file, and
 * removePlayer drops a player from both maps.
 */
package com.ixbelia.sandevistan.utils;

import com.ixbelia.sandevistan.CyberSandevistan;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

// Chosen modes are saved to data.yml; damage multipliers live only in memory.
public class PlayerDataManager {
    private final CyberSandevistan plugin;
    private final File file;
    private final Map<UUID, String> modes = new HashMap<>();
    private final Map<UUID, Double> damageMultipliers = new HashMap<>();

    public PlayerDataManager(CyberSandevistan plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "data.yml");
        YamlConfiguration data = YamlConfiguration.loadConfiguration(file);
        // A key that is not a UUID makes UUID.fromString throw, so construction fails on such a
        // file; a missing file just yields no modes.
        for (String uuid : data.getKeys(false)) {
            modes.put(UUID.fromString(uuid), data.getString(uuid));
        }
    }

    public void setMode(UUID uuid, String mode) {
        modes.put(uuid, mode);
    }

    public String getMode(UUID uuid) {
        return modes.get(uuid);
    }

    public void setDamageMultiplier(UUID uuid, double multiplier) {
        damageMultipliers.put(uuid, multiplier);
    }

    public double getDamageMultiplier(UUID uuid) {
        // A player with no stored multiplier gets 1.0, which leaves damage unchanged.
        return damageMultipliers.getOrDefault(uuid, 1.0);
    }

    public void removePlayer(UUID uuid) {
        modes.remove(uuid);
        damageMultipliers.remove(uuid);
    }

    public void saveData() {
        // A fresh configuration rather than the loaded one, so players dropped by removePlayer
        // vanish from the file on the next save.
        YamlConfiguration data = new YamlConfiguration();
        modes.forEach((uuid, mode) -> data.set(uuid.toString(), mode));
        try {
            data.save(file);
        } catch (IOException e) {
            // A failed write is only logged; the modes stay in memory and the old file stays as it
            // was.
            plugin.getLogger().warning("Не удалось сохранить data.yml: " + e.getMessage());
        }
    }
}
