// Stand-in server's inventory: a player's 36 slots with main hand (slot 0) and helmet, or a menu.
package org.bukkit.standin;

import java.util.*;

import org.bukkit.inventory.*;

public class StandinInventory implements PlayerInventory {
    public final String title;
    private final ItemStack[] items;
    private ItemStack helmet;

    public StandinInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // Never stacks, unlike Bukkit, which merges similar items first.
            int slot = Arrays.asList(items).indexOf(null);
            if (slot < 0) left.put(i, add[i]);
            else items[slot] = add[i];
        }
        return left;
    }

    public ItemStack getItemInMainHand() {
        // Always slot 0; Bukkit uses the held slot.
        return items[0];
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }
}
