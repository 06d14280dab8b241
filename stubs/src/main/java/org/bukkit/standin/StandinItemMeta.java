// Stand-in server's item meta: the name, lore and unbreakable flag of one item.
package org.bukkit.standin;

import java.util.*;

import org.bukkit.inventory.meta.*;

public class StandinItemMeta implements ItemMeta {
    private String name;
    private List<String> lore;
    private boolean unbreakable;

    public StandinItemMeta copy() {
        StandinItemMeta copy = new StandinItemMeta();
        copy.name = name;
        copy.lore = lore == null ? null : new ArrayList<>(lore);
        copy.unbreakable = unbreakable;
        return copy;
    }

    public void setDisplayName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name == null ? "" : name;
    }

    public boolean hasDisplayName() {
        return name != null;
    }

    public void setLore(List<String> lore) {
        // Keeps the caller's list itself, while Bukkit's meta copies it.
        this.lore = lore;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }
}
