// Stand-in for the Minecraft server host: loads a plugin, lets players join, dispatches commands and events, runs ticks.
package org.bukkit.standin;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;

/**
 * Serves as server, plugin manager and only world together for a single loaded plugin. Events and
 * scheduled tasks run only when `call` and `tick` are invoked, unlike Bukkit, whose server runs
 * ticks by itself.
 */
public class StandinServer implements Server, PluginManager, World {
    public final StandinSender console = new StandinSender("console", true);
    public final List<String> log = new ArrayList<>();
    public int particles;
    public Object lastParticleData;
    private final File root;
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long clock;
    private JavaPlugin plugin;

    public static final class Task implements BukkitTask {
        public boolean cancelled;
        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    public StandinServer(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    public JavaPlugin load(File jarOrClasses) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jarOrClasses.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description = YamlConfiguration.read(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        Map<String, PluginCommand> commands = new HashMap<>();
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) command, new PluginCommand());
        }
        Logger logger = new Logger(name, null) {
            public void log(LogRecord record) {
                log.add(record.getMessage());
                System.out.println("[" + name + "] " + record.getMessage());
            }
        };
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + name), logger, commands);
        // Bukkit calls onLoad before onEnable, but this stub skips onLoad.
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        // Only onDisable runs here, whereas Bukkit's disabling also cancels the plugin's tasks and
        // unregisters its listeners.
        plugin.onDisable();
    }

    public StandinPlayer join(String name, String... permissions) {
        return new StandinPlayer(this, name, permissions);
    }

    public void dispatch(CommandSender sender, String line) {
        System.out.println("> /" + line);
        String[] words = line.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        // The executor's boolean result is ignored, while Bukkit sends the command's usage message
        // when it is false.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public <T extends Event> T call(T event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Only public methods are found, and they run in registration order without regard
                // to priority or ignoreCancelled, unlike Bukkit.
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    // The handler's exception propagates to the caller, whereas Bukkit logs it and
                    // goes on to the remaining handlers.
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        return event;
    }

    public InventoryClickEvent click(StandinPlayer player, int slot) {
        return call(new InventoryClickEvent(player.view, player, player.openMenu.getItem(slot)));
    }

    public Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, clock + delay, period);
        tasks.add(task);
        return task;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            clock++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled || task.due > clock) continue;
                task.runnable.run();
                if (task.period > 0) task.due += task.period;
                else task.cancelled = true;
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        // No particle is displayed; only the count and data are recorded.
        particles += count;
        lastParticleData = data;
    }

    // The example: loads the plugin jar named on the command line and plays one session through the jobs.
    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer(new File("."));
        server.load(new File(args[0]));
        StandinPlayer steve = server.join("Steve", "sandevistan.vip");
        server.dispatch(server.console, "sandevistan");
        server.dispatch(server.console, "sandevistan get");
        server.dispatch(steve, "sandevistan get");
        server.dispatch(steve, "sandevistan menu");
        for (int slot : new int[] {4, 11, 13, 15}) {
            ItemStack item = steve.openMenu.getItem(slot);
            System.out.println("menu slot " + slot + ": " + item.getType() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName()));
        }
        server.dispatch(steve, "sandevistan reload");
        server.dispatch(server.console, "sandevistan reload");

        System.out.println("> right-click holding the implant, click slot 13 (combat)");
        server.call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
        System.out.println("menu open: " + ChatColor.stripColor(steve.view.getTitle()) + ", sounds " + steve.sounds);
        server.click(steve, 13);

        System.out.println("> wear the implant, sneak, hit for 5, 20 ticks pass, release sneak");
        steve.getInventory().setHelmet(steve.getInventory().getItemInMainHand());
        server.call(new PlayerToggleSneakEvent(steve, true));
        System.out.println("walk speed " + steve.walkSpeed + ", effects " + steve.effects.keySet() + ", sounds " + steve.sounds);
        System.out.println("damage " + server.call(new EntityDamageByEntityEvent(steve, 5)).getDamage());
        server.tick(20);
        System.out.println(server.particles + " particles");
        server.call(new PlayerToggleSneakEvent(steve, false));
        System.out.println("> 200 ticks pass, hit for 5");
        server.tick(200);
        System.out.println("walk speed " + steve.walkSpeed + ", effects " + steve.effects.keySet());
        System.out.println("damage " + server.call(new EntityDamageByEntityEvent(steve, 5)).getDamage());

        StandinPlayer alex = server.join("Alex");
        alex.getInventory().setHelmet(steve.getInventory().getItemInMainHand());
        System.out.println("> Alex, without VIP, sneaks wearing the implant, then quits");
        server.call(new PlayerToggleSneakEvent(alex, true));
        server.call(new PlayerQuitEvent(alex));

        server.disable();
        System.out.print("data.yml: " + Files.readString(new File(server.plugin.getDataFolder(), "data.yml").toPath()));
    }
}
