// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_HARP, ENTITY_WITHER_SPAWN, ENTITY_WITHER_DEATH
}
