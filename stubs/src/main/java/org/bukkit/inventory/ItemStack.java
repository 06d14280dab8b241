// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.standin.*;

public class ItemStack {
    private final Material type;
    private StandinItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        return meta == null ? new StandinItemMeta() : meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((StandinItemMeta) itemMeta).copy();
        // Always true; Bukkit returns false for meta unfit for the item type.
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }
}
