// Stand-in for Bukkit's World.
package org.bukkit;

/**
 * Only one of Bukkit's many spawnParticle overloads.
 */
public interface World {
    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data);
}
