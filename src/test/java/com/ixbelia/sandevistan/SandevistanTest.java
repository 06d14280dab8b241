/*
 * Runs the plugin end to end inside StandinServer. Before each test, a new server over a temporary
 * root loads the compiled plugin, joins a player with sandevistan.vip and keeps the plugin's
 * PlayerDataManager so modes can be set or read directly. Tests then dispatch commands, fire
 * events and advance ticks. They check the messages, menu slots, walk speed, effects, sounds and
 * particle counts that the server and player record.
 */
package com.ixbelia.sandevistan;

import static org.junit.jupiter.api.Assertions.*;

import com.ixbelia.sandevistan.utils.CooldownManager;
import com.ixbelia.sandevistan.utils.PlayerDataManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.standin.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Each test loads the plugin from target/classes into the stand-in server, as a server loads the jar.
class SandevistanTest {
    /**
     * A new directory per test, so config.yml and data.yml written by one test never reach the
     * next.
     */
    @TempDir
    File root;
    StandinServer server;
    StandinPlayer player;
    PlayerDataManager data;
    UUID id;

    @BeforeEach
    void enable() throws Exception {
        server = new StandinServer(root);
        data = ((CyberSandevistan) server.load(new File("target/classes"))).getPlayerData();
        // The player's UUID comes from the name alone, and sandevistan.vip is what lets this
        // player activate the implant.
        player = server.join("Steve", "sandevistan.vip");
        id = player.getUniqueId();
    }

    private String last(StandinSender sender) {
        // Colour codes are stripped so assertions compare plain text; a sender with no messages
        // makes this throw.
        return ChatColor.stripColor(sender.messages.get(sender.messages.size() - 1));
    }

    private void editConfig(String path, Object value) throws Exception {
        File file = new File(root, "plugins/CyberSandevistan/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(path, value);
        config.save(file);
        // The reload command makes the plugin reread the file, and it also adds a reply to the
        // console's message list.
        server.dispatch(server.console, "sandevistan reload");
    }

    // Gives the implant, wears it and sneaks in the given mode (null: none chosen).
    private void activate(StandinPlayer who, String mode) {
        server.dispatch(who, "sandevistan get");
        // The item from get lands in main-hand slot 0 of the empty inventory, and the same object
        // is put in the helmet slot, so the hand still holds it.
        who.getInventory().setHelmet(who.getInventory().getItemInMainHand());
        // Null leaves the stored mode untouched, which for a fresh player gives the fast mode, as
        // the sneak tests show.
        if (mode != null) data.setMode(who.getUniqueId(), mode);
        server.call(new PlayerToggleSneakEvent(who, true));
    }

    private Material type(int slot) {
        // Throws on an empty slot, so empty slots are checked through getItem directly.
        return player.openMenu.getItem(slot).getType();
    }

    private Color dustColor() {
        return ((Particle.DustOptions) server.lastParticleData).getColor();
    }

    @Test
    void enableKeepsEditedConfigAndDisableSavesModes() throws Exception {
        // The first log line is the plugin's enable message.
        assertTrue(server.log.get(0).contains("включён"));
        editConfig("sandevistan.messages.reloaded", "edited");
        data.setMode(id, "stealth");
        // Disabling saves the modes; a second server on the same root must load the saved mode and
        // keep the edited config instead of the bundled one.
        server.disable();

        CyberSandevistan plugin = (CyberSandevistan) new StandinServer(root).load(new File("target/classes"));
        assertEquals("stealth", plugin.getPlayerData().getMode(id));
        assertEquals("edited", plugin.getConfig().getString("sandevistan.messages.reloaded"));
    }

    @Test
    void helpForNoOrUnknownSubcommand() {
        server.dispatch(server.console, "sandevistan");
        server.dispatch(server.console, "sandevistan dance");
        // Eight messages are the lines of both help printouts together; the last one is the reload
        // usage line.
        assertEquals(8, server.console.messages.size());
        assertTrue(last(server.console).startsWith("/sandevistan reload"));
    }

    @Test
    void getGivesNamedHelmetToPlayersOnly() {
        server.dispatch(player, "sandevistan get");
        assertEquals("§a⚡ САНДЕВИСТАН 2.0 ⚡", player.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
        assertEquals("Вы получили Сандевистан 2.0!", last(player));

        server.dispatch(server.console, "sandevistan get");
        assertEquals("Эта команда только для игроков!", last(server.console));
    }

    @Test
    void menuHasBorderInfoAndOneDyePerModeKey() throws Exception {
        server.dispatch(player, "sandevistan menu");
        // Slots 0, 8, 9, 17, 18 and 26 are the first and last columns of three nine-slot rows.
        for (int slot : new int[] {0, 8, 9, 17, 18, 26}) assertEquals(Material.BLACK_STAINED_GLASS_PANE, type(slot));
        assertNull(player.openMenu.getItem(10));
        assertEquals(List.of(Material.NETHERITE_HELMET, Material.LIGHT_BLUE_DYE, Material.RED_DYE, Material.BLACK_DYE),
                List.of(type(4), type(11), type(13), type(15)));

        server.dispatch(server.console, "sandevistan menu");
        assertTrue(last(server.console).contains("игроков"));

        // STEALTH differs in case from the stealth key, so it adds a further mode key, and the
        // test expects its black dye in slot 0.
        editConfig("sandevistan.modes.STEALTH.name", "x");
        server.dispatch(player, "sandevistan menu");
        assertEquals(Material.BLACK_DYE, type(0));
    }

    @Test
    void reloadRereadsConfigForAdminsOnly() throws Exception {
        server.dispatch(player, "sandevistan reload");
        assertEquals("У вас нет прав!", last(player));
        editConfig("sandevistan.messages.reloaded", "&aOK");
        // The console had no messages before, so index 0 is the reload reply, with &a turned into
        // §a.
        assertEquals("§aOK", server.console.messages.get(0));
    }

    @Test
    void rightClickWithImplantOpensMenu() {
        // Without the implant in hand the click is left alone; holding it, the click is cancelled
        // and the menu opens with one harp sound.
        assertFalse(server.call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK)).isCancelled());
        server.dispatch(player, "sandevistan get");
        assertTrue(server.call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR)).isCancelled());
        assertTrue(player.view.getTitle().contains("САНДЕВИСТАН"));
        assertEquals(List.of(Sound.BLOCK_NOTE_BLOCK_HARP), player.sounds);
    }

    @Test
    void clickChoosesModeByItemName() throws Exception {
        server.dispatch(player, "sandevistan menu");
        // A border click is cancelled but keeps the menu open; the dye in slot 13 then picks
        // combat and closes it.
        assertTrue(server.click(player, 0).isCancelled());
        assertNotNull(player.openMenu);
        server.click(player, 13);
        assertEquals("combat", data.getMode(id));
        assertEquals("Выбран режим: БОЕВОЙ", last(player));
        assertNull(player.openMenu);

        // The fast dye, renamed to the stealth name, makes slot 11 choose stealth, so the mode
        // follows the item name, not the slot.
        editConfig("sandevistan.modes.fast.name", "&8СТЕЛС");
        server.dispatch(player, "sandevistan menu");
        server.click(player, 11);
        assertEquals("stealth", data.getMode(id));
    }

    @Test
    void sneakActivatesFastModeUntilDurationEnds() {
        activate(player, null);
        // Walk speed rises from the default 0.2 to 0.8; the float needs a tolerance.
        assertEquals(0.8f, player.walkSpeed, 1e-6);
        assertTrue(last(player).endsWith("Режим: ⚡ БЫСТРЫЙ"));
        assertEquals(List.of(Sound.ENTITY_WITHER_SPAWN), player.sounds);
        server.tick(3);
        // Three ticks give 90 particles, two bursts of 45, in the fast mode's cyan.
        assertEquals(90, server.particles);
        assertEquals(0x00FFFF, dustColor().asRGB());

        // 3 + 197 = 200 ticks end the fast mode; the 30 extra ticks add no particles, so the total
        // stays at 67 bursts of 45.
        server.tick(197);
        assertEquals(0.2f, player.walkSpeed);
        assertEquals("Сандевистан отключён.", last(player));
        server.tick(30);
        assertEquals(67 * 45, server.particles);
    }

    @Test
    void stealthHidesAndBadColourFallsBackToGreen() throws Exception {
        editConfig("sandevistan.modes.stealth.particle-color", "grey");
        activate(player, "stealth");
        // The stealth mode adds invisibility for 120 ticks, and the colour name grey falls back to
        // green.
        assertEquals(120, player.effects.get(PotionEffectType.INVISIBILITY).getDuration());
        server.tick(1);
        assertEquals(Color.GREEN, dustColor());
    }

    @Test
    void sneakNeedsPermissionAndReleaseTurnsOffBeforeCooldownEnds() {
        activate(player, null);
        // Releasing sneak switches off at once, and sneaking again then reports the 30-second
        // cooldown.
        server.call(new PlayerToggleSneakEvent(player, false));
        assertEquals(0.2f, player.walkSpeed);
        server.call(new PlayerToggleSneakEvent(player, true));
        assertTrue(last(player).endsWith("осталось 30 сек."));

        // Alex, without a permission, is refused with a message naming VIP; joining again under
        // the same name, so with the same UUID, with sandevistan.premium succeeds.
        StandinPlayer other = server.join("Alex");
        activate(other, null);
        assertTrue(last(other).contains("VIP"));
        other = server.join("Alex", "sandevistan.premium");
        activate(other, null);
        assertEquals(0.8f, other.walkSpeed, 1e-6);
    }

    @Test
    void combatModeDoublesDamageWhileActive() {
        activate(player, "combat");
        // Combat gives resistance at amplifier 2 and doubles the damage the player deals, 5 to 10,
        // until the mode ends 160 ticks later.
        assertEquals(2, player.effects.get(PotionEffectType.RESISTANCE).getAmplifier());
        assertEquals(10.0, server.call(new EntityDamageByEntityEvent(player, 5)).getDamage());
        server.tick(160);
        assertEquals(5.0, server.call(new EntityDamageByEntityEvent(player, 5)).getDamage());
    }

    @Test
    void quitTurnsOffAndForgetsPlayer() {
        activate(player, "combat");
        // Quitting resets speed, clears effects and forgets the mode; activating again works at
        // once and falls back to the fast mode.
        server.call(new PlayerQuitEvent(player));
        assertEquals(0.2f, player.walkSpeed);
        assertTrue(player.effects.isEmpty());
        assertNull(data.getMode(id));
        activate(player, null);
        assertEquals(0.8f, player.walkSpeed, 1e-6);
    }

    @Test
    void cooldownRoundsRemainingSecondsUp() {
        // CooldownManager is tested without a server: an unknown player has 0 seconds left, a
        // 5-second cooldown reports 5 and a zero-second one is already over.
        CooldownManager cooldowns = new CooldownManager();
        assertEquals(0, cooldowns.getRemainingSeconds(id));
        cooldowns.setCooldown(id, 5);
        assertEquals(5, cooldowns.getRemainingSeconds(id));
        cooldowns.setCooldown(id, 0);
        assertFalse(cooldowns.isOnCooldown(id));
    }
}
