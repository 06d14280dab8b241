// Stand-in server's player: inventory, walk speed, effects, sounds heard and the open menu.
package org.bukkit.standin;

import java.nio.charset.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;

public class StandinPlayer extends StandinSender implements Player {
    private final StandinInventory inventory = new StandinInventory(36, null);
    public final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    public final List<Sound> sounds = new ArrayList<>();
    public float walkSpeed = 0.2f;
    public StandinInventory openMenu;
    public InventoryView view;
    private final World world;

    public StandinPlayer(World world, String name, String... permissions) {
        super(name, false, permissions);
        this.world = world;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public Location getLocation() {
        // A fixed position, where Bukkit reports the player's actual location.
        return new Location(0, 64, 0);
    }

    public World getWorld() {
        return world;
    }

    public StandinInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openMenu = (StandinInventory) inventory;
        String title = openMenu.title;
        view = () -> title;
        return view;
    }

    public void closeInventory() {
        openMenu = null;
        view = null;
    }

    public void setWalkSpeed(float value) {
        // Accepts any value; Bukkit rejects speeds outside -1 to 1.
        walkSpeed = value;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only records the sound; location, volume and pitch are ignored.
        sounds.add(sound);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }
}
