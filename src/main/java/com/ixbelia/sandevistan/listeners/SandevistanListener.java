/*
 * Runs a wearable ability for players. Right-clicking with an item whose display name contains the
 * marker opens a menu, and clicks in a menu with that marker in its title store a mode. Toggling
 * sneak while wearing a marked helmet starts or ends the ability. Activation reads a per-mode
 * config section, raises walk speed, stores a damage multiplier that is read back on each hit,
 * adds effects, starts the cooldown, and launches a repeating particle task and a timed shutdown.
 * activeMode and particleTasks are per-player state shared by activation, deactivation, the
 * particle task and the timer.
 */
package com.ixbelia.sandevistan.listeners;

import com.ixbelia.sandevistan.CyberSandevistan;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class SandevistanListener implements Listener {

    private final CyberSandevistan plugin;
    /**
     * Holds the mode of each player whose ability is running. The particle task stops itself once
     * its player's entry is gone.
     */
    private final Map<UUID, String> activeMode = new HashMap<>();
    /**
     * Holds the repeating particle task of each active player. The task object's identity also
     * tells a pending shutdown timer whether its activation is still the current one.
     */
    private final Map<UUID, BukkitRunnable> particleTasks = new HashMap<>();

    public SandevistanListener(CyberSandevistan plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Player player = event.getPlayer();
            ItemStack item = player.getInventory().getItemInMainHand();

            if (isSandevistan(item)) {
                // Cancelling stops the right-click from also doing the item's or block's normal
                // action.
                event.setCancelled(true);
                plugin.getMenuManager().openMainMenu(player);
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_HARP, 1.0f, 1.0f);
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Any view whose title contains the marker counts as this menu. Every click in it is
        // cancelled, so items can't be taken out.
        if (event.getView().getTitle().contains("САНДЕВИСТАН")) {
            event.setCancelled(true);
            if (event.getCurrentItem() == null) return;
            if (!event.getCurrentItem().hasItemMeta()) return;

            Player player = (Player) event.getWhoClicked();
            String displayName = event.getCurrentItem().getItemMeta().getDisplayName();

            // The mode is chosen by a substring of the clicked item's display name. An item that
            // matches none of the three leaves the mode unchanged and the menu open.
            if (displayName.contains("БЫСТРЫЙ")) {
                plugin.getPlayerData().setMode(player.getUniqueId(), "fast");
                player.sendMessage(color(plugin.getConfig().getString("sandevistan.messages.mode-selected").replace("%mode%", "БЫСТРЫЙ")));
                player.closeInventory();
            } else if (displayName.contains("БОЕВОЙ")) {
                plugin.getPlayerData().setMode(player.getUniqueId(), "combat");
                player.sendMessage(color(plugin.getConfig().getString("sandevistan.messages.mode-selected").replace("%mode%", "БОЕВОЙ")));
                player.closeInventory();
            } else if (displayName.contains("СТЕЛС")) {
                plugin.getPlayerData().setMode(player.getUniqueId(), "stealth");
                player.sendMessage(color(plugin.getConfig().getString("sandevistan.messages.mode-selected").replace("%mode%", "СТЕЛС")));
                player.closeInventory();
            }
        }
    }

    @EventHandler
    public void onPlayerSneak(PlayerToggleSneakEvent event) {
        Player player = event.getPlayer();

        // Sneak toggles by a player without the marked helmet are ignored. A running activation
        // then ends only through the timer or on quit.
        if (!isWearingSandevistan(player)) return;
        if (!hasPermission(player)) {
            player.sendMessage(color(plugin.getConfig().getString("sandevistan.messages.no-vip")));
            return;
        }
        // The cooldown only gates activation, so releasing sneak still ends a running ability.
        if (event.isSneaking() && plugin.getCooldownManager().isOnCooldown(player.getUniqueId())) {
            long seconds = plugin.getCooldownManager().getRemainingSeconds(player.getUniqueId());
            player.sendMessage(color(plugin.getConfig().getString("sandevistan.messages.cooldown").replace("%seconds%", String.valueOf(seconds))));
            return;
        }

        if (event.isSneaking()) {
            String mode = plugin.getPlayerData().getMode(player.getUniqueId());
            // A player with no stored mode gets "fast".
            if (mode == null) mode = "fast";
            activateSandevistan(player, mode);
        } else if (activeMode.containsKey(player.getUniqueId())) {
            deactivateSandevistan(player);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // This runs whether or not the ability is active, so speed, multiplier and effects are
        // always reset before the cooldown and stored data are dropped.
        deactivateSandevistan(player);
        plugin.getCooldownManager().removeCooldown(player.getUniqueId());
        plugin.getPlayerData().removePlayer(player.getUniqueId());
    }

    /**
     * Applies the damage multiplier stored at activation (1.0 when none is stored).
     */
    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            // Only direct player hits are scaled. For projectiles Bukkit reports the projectile as
            // the damager, so they keep their normal damage.
            double multiplier = plugin.getPlayerData().getDamageMultiplier(event.getDamager().getUniqueId());
            event.setDamage(event.getDamage() * multiplier);
        }
    }

    private void activateSandevistan(Player player, String mode) {
        UUID uuid = player.getUniqueId();
        ConfigurationSection modeConfig = plugin.getConfig().getConfigurationSection("sandevistan.modes." + mode);
        // A mode with no config section does nothing. No effects are applied and no cooldown is
        // set.
        if (modeConfig == null) return;

        // 1. Устанавливаем скорость передвижения
        double speedMultiplier = modeConfig.getDouble("speed-multiplier", 4.0);
        // Speed scales from the default walk speed of 0.2, so the default multiplier 4.0 gives
        // 0.8. Bukkit rejects walk speeds above 1.0, which any multiplier above 5.0 would produce.
        float newWalkSpeed = (float) (0.2f * speedMultiplier);
        player.setWalkSpeed(newWalkSpeed);

        // 2. Устанавливаем множитель урона
        double damageMultiplier = modeConfig.getDouble("damage-multiplier", 1.0);
        plugin.getPlayerData().setDamageMultiplier(uuid, damageMultiplier);

        // 3. Бонусные эффекты
        double resistance = modeConfig.getDouble("resistance", 0.0);
        if (resistance > 0) {
            // Duration is in seconds and is converted to ticks (times 20). The amplifier is
            // resistance times 10, truncated, so 0.25 gives amplifier 2 (Resistance III).
            player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, modeConfig.getInt("duration", 10) * 20, (int)(resistance * 10)));
        }
        if (modeConfig.getBoolean("invisibility", false)) {
            // When duration is missing, invisibility defaults to 6 seconds, while resistance and
            // the shutdown timer default to 10.
            player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, modeConfig.getInt("duration", 6) * 20, 1));
        }

        activeMode.put(uuid, mode);
        // The cooldown starts at activation, so it runs during the ability. A 10-second duration
        // with a 30-second cooldown leaves 20 seconds after the timed end.
        plugin.getCooldownManager().setCooldown(uuid, modeConfig.getInt("cooldown", 30));

        // Сообщение об активации
        String rawName = modeConfig.getString("name", mode);
        // Color codes are translated and then stripped, so the name goes into the message as plain
        // text.
        String modeName = ChatColor.stripColor(color(rawName));
        player.sendMessage(color(plugin.getConfig().getString("sandevistan.messages.activated").replace("%mode%", modeName)));

        // Звук активации
        player.playSound(player.getLocation(), Sound.ENTITY_WITHER_SPAWN, 0.5f, 2.0f);

        startParticles(player, modeConfig.getString("particle-color", "#00FF00"));

        int duration = modeConfig.getInt("duration", 10);
        // startParticles has just stored this activation's task, so this reference marks the
        // activation the timer belongs to.
        BukkitRunnable particles = particleTasks.get(uuid);
        new BukkitRunnable() {
            @Override
            public void run() {
                // Skips the timed shutdown if the player already ended this activation by releasing
                // sneak or quitting, even when a later one is running.
                if (particleTasks.get(uuid) == particles) {
                    deactivateSandevistan(player);
                }
            }
        }.runTaskLater(plugin, duration * 20L);
    }

    private void deactivateSandevistan(Player player) {
        UUID uuid = player.getUniqueId();

        // Возвращаем стандартную скорость
        player.setWalkSpeed(0.2f);
        // Возвращаем множитель урона
        plugin.getPlayerData().setDamageMultiplier(uuid, 1.0);

        // Убираем все эффекты
        player.removePotionEffect(PotionEffectType.RESISTANCE);
        // These effects are removed whatever their source, including ones that did not come from
        // this ability.
        player.removePotionEffect(PotionEffectType.INVISIBILITY);

        activeMode.remove(uuid);

        // Останавливаем частицы
        BukkitRunnable task = particleTasks.remove(uuid);
        // Cancelling stops the particle timer. Removing the entry also makes any pending shutdown
        // timer skip its run.
        if (task != null) task.cancel();

        player.sendMessage(color(plugin.getConfig().getString("sandevistan.messages.deactivated")));
        player.playSound(player.getLocation(), Sound.ENTITY_WITHER_DEATH, 0.5f, 0.5f);
    }

    private void startParticles(Player player, String hexColor) {
        UUID uuid = player.getUniqueId();
        BukkitRunnable task = new BukkitRunnable() {
            @Override
            public void run() {
                // A fallback stop for when the activation ended without this task being cancelled.
                if (!activeMode.containsKey(uuid)) {
                    this.cancel();
                    particleTasks.remove(uuid);
                    return;
                }

                // Цвет частиц из hex-строки
                Color color = hexToColor(hexColor);
                Particle.DustOptions dustOptions = new Particle.DustOptions(color, 1.5f);

                // Спавним частицы на нескольких уровнях высоты
                for (int i = 0; i < 3; i++) {
                    // Draws three layers at 1.0, 1.5 and 2.0 blocks above the feet. Each layer has
                    // 15 dust particles spread 0.5 by 0.2 by 0.5.
                    player.getWorld().spawnParticle(Particle.DUST,
                            player.getLocation().add(0, 1 + i * 0.5, 0),
                            15, 0.5, 0.2, 0.5, 0, dustOptions);
                }
            }
        };
        // The first run is on the next tick. The task is stored before then, so the activeMode
        // check and the timer both see it.
        task.runTaskTimer(plugin, 0L, 3L); // Каждые 3 тика
        particleTasks.put(uuid, task);
    }

    private Color hexToColor(String hex) {
        try {
            // Color.decode accepts "#", "0x" or a leading-zero octal form. A string it can't parse
            // gives green.
            java.awt.Color awtColor = java.awt.Color.decode(hex);
            return Color.fromRGB(awtColor.getRed(), awtColor.getGreen(), awtColor.getBlue());
        } catch (NumberFormatException e) {
            return Color.GREEN; // Цвет по умолчанию
        }
    }

    private boolean isSandevistan(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasDisplayName()) return false;
        // Any item whose name contains the marker counts, whatever its material.
        return meta.getDisplayName().contains("САНДЕВИСТАН");
    }

    private boolean isWearingSandevistan(Player player) {
        ItemStack helmet = player.getInventory().getHelmet();
        return isSandevistan(helmet);
    }

    private boolean hasPermission(Player player) {
        // Any one of the three permissions is enough.
        return player.hasPermission("sandevistan.vip") ||
                player.hasPermission("sandevistan.premium") ||
                player.hasPermission("sandevistan.admin");
    }

    private String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
