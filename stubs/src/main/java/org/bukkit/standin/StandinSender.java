// Stand-in server's command sender (the console, or a player's base): keeps and prints what it is sent.
package org.bukkit.standin;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;

public class StandinSender implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    protected final String name;
    private final boolean allPermissions;
    private final Set<String> permissions;

    public StandinSender(String name, boolean allPermissions, String... permissions) {
        this.name = name;
        this.allPermissions = allPermissions;
        this.permissions = Set.of(permissions);
    }

    public void sendMessage(String message) {
        // Kept in a list here; Bukkit stores no sent messages.
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public boolean hasPermission(String name) {
        return allPermissions || permissions.contains(name);
    }
}
