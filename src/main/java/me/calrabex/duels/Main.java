/*
 * Starts the duel plugin. On enable it writes the default config and requires an economy, then
 * fills the public static fields that the commands and listeners read through Main. After that it
 * registers the listeners and command executors and starts the cooldown routine. These static
 * fields are the plugin's shared state, so any class can reach the economy, database, data store
 * and kit without being passed references. On disable it ends running duels and closes the
 * database, and it skips both when enable stopped early.
 */
package me.calrabex.duels;

import me.calrabex.duels.commands.AcceptDuelCommand;
import me.calrabex.duels.commands.BetCommand;
import me.calrabex.duels.commands.BetDuelCommand;
import me.calrabex.duels.commands.DuelCommand;
import me.calrabex.duels.commands.DuelKitCommand;
import me.calrabex.duels.commands.HelpDuelCommand;
import me.calrabex.duels.data.Data;
import me.calrabex.duels.data.Database;
import me.calrabex.duels.events.duels.BlockModifyEvent;
import me.calrabex.duels.events.duels.DamageEvent;
import me.calrabex.duels.events.duels.DropEvent;
import me.calrabex.duels.events.duels.JoinEvent;
import me.calrabex.duels.events.duels.MoveEvent;
import me.calrabex.duels.events.duels.QuitEvent;
import me.calrabex.duels.events.inventory.KitArmorInventoryClickEvent;
import me.calrabex.duels.events.inventory.KitContentsInventoryClickEvent;
import me.calrabex.duels.events.inventory.KitInventoryClickEvent;
import me.calrabex.duels.events.inventory.KitOffHandInventoryClickEvent;
import me.calrabex.duels.util.DuelUtil;
import me.calrabex.duels.util.Util;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    /**
     * Holds this instance once load runs, so other classes reach the config, server and scheduler
     * through Main.plugin.
     */
    public static JavaPlugin plugin;
    public static Economy econ = null;
    public static Database database;
    public static Data data;
    /**
     * Kit slots; load creates it as an array of 41 null entries.
     */
    public static ItemStack[] kit;
    public static boolean versionIsBelow1_13;

    @Override
    public void onEnable() {
        load();
    }

    @Override
    public void onDisable() {
        unload();
    }

    private void load() {
        // Writes the bundled config.yml only when none exists, so the getConfig reads below and in
        // the commands find their keys.
        saveDefaultConfig();

        // Assigned before the economy check and everything after it, so any code that reads
        // Main.plugin during load already sees this instance.
        plugin = this;
        if (!Util.setupEconomy()) {
            // The bet commands read balances through Main.econ, so without an economy the plugin
            // disables itself and skips the rest of load.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        kit = new ItemStack[41];

        database = new Database();
        data = new Data();
        versionIsBelow1_13 = Util.getVersionIsBelow_1_13();

        registerEvents();
        registerCommands();
        DuelUtil.coolDown();

        getServer().getConsoleSender().sendMessage(getServer().getBukkitVersion());
        getServer().getConsoleSender().sendMessage(Util.color("&7[&bDuels&7] &fThe plugin has been &aenabled"));
    }

    private void registerEvents() {
        PluginManager pm = getServer().getPluginManager();

        pm.registerEvents(new KitInventoryClickEvent(), this);
        pm.registerEvents(new KitContentsInventoryClickEvent(), this);
        pm.registerEvents(new KitArmorInventoryClickEvent(), this);
        pm.registerEvents(new KitOffHandInventoryClickEvent(), this);

        pm.registerEvents(new JoinEvent(), this);
        pm.registerEvents(new QuitEvent(), this);
        pm.registerEvents(new DamageEvent(), this);
        pm.registerEvents(new BlockModifyEvent(), this);
        pm.registerEvents(new DropEvent(), this);

        // The flag is read only once, here. A missing key reads as false, which registers
        // MoveEvent, and a changed value takes effect only when the plugin is enabled again.
        if (!getConfig().getBoolean("Allow-Movement-Before-Start")) {
            pm.registerEvents(new MoveEvent(), this);
        }
    }

    private void registerCommands() {
        // getCommand returns null for a command not declared in plugin.yml, which would make
        // setExecutor throw and abort enable.
        getCommand("duelkit").setExecutor(new DuelKitCommand());
        getCommand("duel").setExecutor(new DuelCommand());
        getCommand("betduel").setExecutor(new BetDuelCommand());
        getCommand("acceptduel").setExecutor(new AcceptDuelCommand());
        getCommand("bet").setExecutor(new BetCommand());
        getCommand("helpduel").setExecutor(new HelpDuelCommand());
    }

    private void unload() {
        // load returns before the database is opened when there is no economy.
        if (database == null) return;
        Util.endDuels();
        database.disconnect();

        getServer().getConsoleSender().sendMessage(Util.color("&7[&bDuels&7] &fThe plugin has been &cdisabled"));
    }
}
