// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.potion.*;

/**
 * Potion methods sit here, not on LivingEntity as in Bukkit.
 */
public interface Player extends HumanEntity, CommandSender {
    void setWalkSpeed(float value);

    void playSound(Location location, Sound sound, float volume, float pitch);

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);
}
