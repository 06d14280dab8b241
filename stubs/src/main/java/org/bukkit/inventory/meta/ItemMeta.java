// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.*;

/**
 * Only naming, lore and unbreakable methods of Bukkit's ItemMeta.
 */
public interface ItemMeta {
    void setDisplayName(String name);

    String getDisplayName();

    boolean hasDisplayName();

    void setLore(List<String> lore);

    void setUnbreakable(boolean unbreakable);
}
