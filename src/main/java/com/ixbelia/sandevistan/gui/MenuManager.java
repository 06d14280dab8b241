/*
 * Builds the Sandevistan mode menu as a chest inventory, driven by the config. It sets the title
 * and size, frames the edges with black glass panes, and places an info helmet. It then adds one
 * dye per key under sandevistan.modes, placed at sandevistan.menu.mode-slots.<key>. createMenuItem
 * applies the '&' color codes to names and lore for every item.
 */
package com.ixbelia.sandevistan.gui;

import com.ixbelia.sandevistan.CyberSandevistan;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuManager {

    private final CyberSandevistan plugin;

    public MenuManager(CyberSandevistan plugin) {
        this.plugin = plugin;
    }

    public void openMainMenu(Player player) {
        String title = ChatColor.translateAlternateColorCodes('&',
            plugin.getConfig().getString("sandevistan.menu.title", "&8&l❖ &b&lСАНДЕВИСТАН &8&l❖"));
        // Bukkit only accepts chest sizes that are multiples of 9, up to 54, so the configured
        // value must follow that rule.
        int size = plugin.getConfig().getInt("sandevistan.menu.size", 27);

        Inventory menu = Bukkit.createInventory(null, size, title);

        ItemStack border = createMenuItem(Material.BLACK_STAINED_GLASS_PANE, "&r", null);
        for (int i = 0; i < size; i++) {
            // With size 27 the top row is 0–8 and "i > 18" gives 19–26. Slots 9 and 18 are caught
            // by i % 9 == 0, and 17 by i % 9 == 8. That leaves 10–16 free, and the default info
            // slot 13 sits there.
            if (i < 9 || i > size - 9 || i % 9 == 0 || i % 9 == 8) {
                menu.setItem(i, border);
            }
        }

        ItemStack info = createMenuItem(Material.NETHERITE_HELMET,
            "&b⚡ САНДЕВИСТАН 2.0",
            Arrays.asList(
                "&7⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯",
                "&fВыбери режим работы импланта:",
                "&7⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯",
                "&b⚡ БЫСТРЫЙ &7- максимальная скорость",
                "&c⚔️ БОЕВОЙ &7- двойной урон",
                "&8👁️ СТЕЛС &7- невидимость",
                "&7⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯"
            ));
        // Set after the border, so a configured slot on the frame replaces the pane.
        menu.setItem(plugin.getConfig().getInt("sandevistan.menu.info-slot", 13), info);

        ConfigurationSection modes = plugin.getConfig().getConfigurationSection("sandevistan.modes");
        if (modes != null) {
            for (String mode : modes.getKeys(false)) {
                ConfigurationSection modeConfig = modes.getConfigurationSection(mode);
                if (modeConfig == null) continue;

                // A mode without a mode-slots entry reads as 0, which puts its item over the
                // top-left border pane.
                int slot = plugin.getConfig().getInt("sandevistan.menu.mode-slots." + mode);
                // If the mode has no name the item keeps its default display name, because
                // createMenuItem skips a null name.
                String name = modeConfig.getString("name");
                List<String> lore = modeConfig.getStringList("lore");

                ItemStack modeItem = createMenuItem(getMaterialForMode(mode), name, lore);
                menu.setItem(slot, modeItem);
            }
        }

        player.openInventory(menu);
    }

    private ItemStack createMenuItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        if (name != null) meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        if (lore != null) {
            // The list passed in is changed in place, so callers pass a fresh list each time, such
            // as the new Arrays.asList for the info item.
            lore.replaceAll(line -> ChatColor.translateAlternateColorCodes('&', line));
            meta.setLore(lore);
        }

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Matched on the lowercased config key, so "Fast" also gets light blue dye. Unknown keys get
     * gray dye.
     */
    private Material getMaterialForMode(String mode) {
        switch (mode.toLowerCase()) {
            case "fast": return Material.LIGHT_BLUE_DYE;
            case "combat": return Material.RED_DYE;
            case "stealth": return Material.BLACK_DYE;
            default: return Material.GRAY_DYE;
        }
    }
}
