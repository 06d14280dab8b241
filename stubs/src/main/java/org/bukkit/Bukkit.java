// Stand-in for Bukkit's Bukkit: keeps the running stand-in server and makes inventories.
package org.bukkit;

import org.bukkit.inventory.*;
import org.bukkit.standin.*;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    /**
     * Owner ignored; Bukkit returns it as holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandinInventory(size, title);
    }
}
