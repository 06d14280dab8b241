/*
 * Starts and stops the plugin. On enable it keeps itself in a static field, loads the config, and
 * builds the cooldown, menu and player-data managers. Only then does it register the command
 * executor and the event listener, which both get this plugin and reach the managers through the
 * getters. On disable only the player data is saved.
 */
package com.ixbelia.sandevistan;

import com.ixbelia.sandevistan.commands.SandevistanCommand;
import com.ixbelia.sandevistan.gui.MenuManager;
import com.ixbelia.sandevistan.listeners.SandevistanListener;
import com.ixbelia.sandevistan.utils.CooldownManager;
import com.ixbelia.sandevistan.utils.PlayerDataManager;

import org.bukkit.plugin.java.JavaPlugin;

public class CyberSandevistan extends JavaPlugin {

    private static CyberSandevistan instance;
    private CooldownManager cooldownManager;
    private MenuManager menuManager;
    private PlayerDataManager playerDataManager;

    @Override
    public void onEnable() {
        instance = this;

        // Конфиг
        saveDefaultConfig();
        loadConfig();

        // Инициализация
        cooldownManager = new CooldownManager();
        menuManager = new MenuManager(this);
        playerDataManager = new PlayerDataManager(this);

        // Команды
        getCommand("sandevistan").setExecutor(new SandevistanCommand(this));

        // События
        getServer().getPluginManager().registerEvents(new SandevistanListener(this), this);

        getLogger().info("CyberSandevistan 2.0 включён! Режимы: Быстрый, Боевой, Стелс");
    }

    @Override
    public void onDisable() {
        // The null check covers a disable that happens before onEnable reached the manager's
        // construction.
        if (playerDataManager != null) {
            playerDataManager.saveData();
        }
        getLogger().info("CyberSandevistan выключен.");
    }

    /**
     * Reads config.yml again from disk. saveDefaultConfig writes the bundled defaults only when no
     * file exists, so an edited file is kept.
     */
    public void loadConfig() {
        reloadConfig();
        saveDefaultConfig();
    }

    public static CyberSandevistan getInstance() {
        return instance;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    public PlayerDataManager getPlayerData() {
        return playerDataManager;
    }
}
