/*
 * Handles the /sandevistan command by picking a branch from the first argument. "get" builds and
 * hands out the implant helmet, "menu" opens the mode menu through the plugin's MenuManager, and
 * "reload" reloads the config for holders of sandevistan.admin. Any other or missing argument
 * prints the help. Chat texts for the get and reload replies come from config keys under
 * sandevistan.messages and go through the '&' color conversion.
 */
package com.ixbelia.sandevistan.commands;

import com.ixbelia.sandevistan.CyberSandevistan;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SandevistanCommand implements CommandExecutor {

    private final CyberSandevistan plugin;

    public SandevistanCommand(CyberSandevistan plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // The argument is lowercased before the switch, so "GET" and "Get" both reach the get
        // branch.
        switch (args[0].toLowerCase()) {
            case "get":
                // Console and command blocks are refused here because the item and the menu need a
                // player's inventory.
                if (!(sender instanceof Player)) {
                    sender.sendMessage("Эта команда только для игроков!");
                    return true;
                }
                return giveSandevistan((Player) sender);

            case "menu":
                if (!(sender instanceof Player)) {
                    sender.sendMessage("Эта команда только для игроков!");
                    return true;
                }
                plugin.getMenuManager().openMainMenu((Player) sender);
                return true;

            case "reload":
                if (!sender.hasPermission("sandevistan.admin")) {
                    sender.sendMessage(ChatColor.RED + "У вас нет прав!");
                    return true;
                }
                // Rereads the file and reports back with the reloaded message. Managers built in
                // onEnable are not rebuilt.
                plugin.loadConfig();
                sender.sendMessage(color(plugin.getConfig().getString("sandevistan.messages.reloaded")));
                return true;

            default:
                sendHelp(sender);
                return true;
        }
    }

    /**
     * Builds a fresh netherite helmet on each call. It gets a fixed green name, separator lore and
     * the unbreakable flag.
     */
    private boolean giveSandevistan(Player player) {
        ItemStack sandevistan = new ItemStack(Material.NETHERITE_HELMET);
        ItemMeta meta = sandevistan.getItemMeta();

        meta.setDisplayName(ChatColor.GREEN + "⚡ САНДЕВИСТАН 2.0 ⚡");

        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯");
        lore.add(ChatColor.WHITE + " Нажми ПКМ по воздуху,");
        lore.add(ChatColor.WHITE + " чтобы открыть меню выбора");
        lore.add(ChatColor.GRAY + "⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯");
        lore.add(ChatColor.GREEN + "⚡ Доступно 3 режима ⚡");
        lore.add(ChatColor.GRAY + "⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯⎯");

        meta.setLore(lore);
        meta.setUnbreakable(true);
        sandevistan.setItemMeta(meta);

        // addItem returns whatever did not fit, and that result is not checked here. With a full
        // inventory the helmet is not delivered, yet the message is still sent.
        player.getInventory().addItem(sandevistan);
        player.sendMessage(color(plugin.getConfig().getString("sandevistan.messages.got-item")));
        return true;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage(ChatColor.GREEN + "=== CyberSandevistan 2.0 ===");
        sender.sendMessage(ChatColor.YELLOW + "/sandevistan get " + ChatColor.WHITE + "- получить имплант");
        sender.sendMessage(ChatColor.YELLOW + "/sandevistan menu " + ChatColor.WHITE + "- открыть меню");
        sender.sendMessage(ChatColor.YELLOW + "/sandevistan reload " + ChatColor.WHITE + "- перезагрузить конфиг");
    }

    /**
     * Turns '&' codes into Minecraft color codes, for example "&aDone" becomes green "Done".
     */
    private String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
