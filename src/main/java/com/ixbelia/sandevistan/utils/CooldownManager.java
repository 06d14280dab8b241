/*
 * Tracks per-player cooldowns in memory as absolute expiry times in epoch milliseconds, set as now
 * plus the given seconds. Queries compare the expiry with the clock, so an expired entry stays
 * until removed but reads as not on cooldown.
 */
package com.ixbelia.sandevistan.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CooldownManager {
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public void setCooldown(UUID uuid, int seconds) {
        cooldowns.put(uuid, System.currentTimeMillis() + (seconds * 1000L));
    }

    public boolean isOnCooldown(UUID uuid) {
        if (!cooldowns.containsKey(uuid)) return false;
        return cooldowns.get(uuid) > System.currentTimeMillis();
    }

    public long getRemainingSeconds(UUID uuid) {
        if (!cooldowns.containsKey(uuid)) return 0;
        long remaining = cooldowns.get(uuid) - System.currentTimeMillis();
        // Rounds partial seconds up: 1500 ms remaining gives 2, and 1 ms gives 1.
        return remaining > 0 ? (remaining + 999) / 1000 : 0;
    }

    public void removeCooldown(UUID uuid) {
        cooldowns.remove(uuid);
    }
}
