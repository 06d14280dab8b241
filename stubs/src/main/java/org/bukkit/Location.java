// Stand-in for Bukkit's Location.
package org.bukkit;

/**
 * No world and no getters, unlike Bukkit's Location.
 */
public class Location {
    private double x;
    private double y;
    private double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }
}
