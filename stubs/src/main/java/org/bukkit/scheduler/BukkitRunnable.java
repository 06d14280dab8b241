// Stand-in for Bukkit's BukkitRunnable: schedules itself on the stand-in server's tick clock.
package org.bukkit.scheduler;

import org.bukkit.*;
import org.bukkit.plugin.*;
import org.bukkit.standin.*;

public abstract class BukkitRunnable implements Runnable {
    private StandinServer.Task task;

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return runTaskTimer(plugin, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = ((StandinServer) Bukkit.getServer()).schedule(this, delay, period);
        return task;
    }

    public void cancel() {
        // Throws NullPointerException if never scheduled; Bukkit throws IllegalStateException.
        task.cancelled = true;
    }
}
