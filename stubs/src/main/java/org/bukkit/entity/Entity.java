// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;

public interface Entity {
    UUID getUniqueId();

    Location getLocation();

    World getWorld();
}
