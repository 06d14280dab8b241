// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import java.util.*;

/**
 * Lacks getItem and most other methods of Bukkit's Inventory.
 */
public interface Inventory {
    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
