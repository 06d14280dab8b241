// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    NETHERITE_HELMET, BLACK_STAINED_GLASS_PANE, LIGHT_BLUE_DYE, RED_DYE, BLACK_DYE, GRAY_DYE
}
