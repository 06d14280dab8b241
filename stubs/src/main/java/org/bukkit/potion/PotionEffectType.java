// Stand-in for Bukkit's PotionEffectType.
package org.bukkit.potion;

/**
 * Only two types, unlike Bukkit's full set.
 */
public abstract class PotionEffectType {
    public static final PotionEffectType RESISTANCE = new PotionEffectType("RESISTANCE") { };
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY") { };

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
