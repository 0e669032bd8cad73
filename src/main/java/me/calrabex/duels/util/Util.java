/*
 * Gathers static helpers that read and write shared state on Main: config strings with & colour
 * codes translated, the kit array, which is turned into a JSON list of per-slot YAML strings and
 * back, and the Vault economy provider stored in Main.econ. endDuels takes every active duel
 * through DuelUtil.endDuel as a draw.
 */
package me.calrabex.duels.util;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.UUID;

import me.calrabex.duels.Main;
import me.calrabex.duels.objects.Duel;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Util {

    public static boolean getVersionIsBelow_1_13() {
        String version = Main.plugin.getServer().getBukkitVersion();

        // Prefix match on the Bukkit version string: one starting with 1.12 gives true, one
        // starting with 1.13 gives false.
        if (version.startsWith("1.8")) return true;
        else if (version.startsWith("1.9")) return true;
        else if (version.startsWith("1.10")) return true;
        else if (version.startsWith("1.11")) return true;
        else return version.startsWith("1.12");
    }

    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Message lookups go through here so & codes in the config become colour codes.
     */
    public static String getStringFromConfig(String path) {
        return color(Main.plugin.getConfig().getString(path));
    }

    /**
     * Stores the item under the key item in a throwaway YAML document; deserializeItemStack reads
     * the same key back.
     */
    public static String serializeItemStack(ItemStack item) {
        YamlConfiguration yaml = new YamlConfiguration();

        yaml.set("item", item);
        return yaml.saveToString();
    }

    public static ItemStack deserializeItemStack(String serializedItem) {
        try {
            YamlConfiguration yaml = new YamlConfiguration();
            yaml.loadFromString(serializedItem);
            return yaml.getItemStack("item");
        } catch (InvalidConfigurationException e) {
            // Malformed YAML yields null instead of an exception.
            return null;
        }
    }

    /**
     * One string per kit slot, with ~ marking an empty slot so list positions stay aligned with
     * kit slots.
     */
    public static String serializeKit() {
        Gson gson = new Gson();
        ArrayList<String> serializedItemsArray = new ArrayList<>();

        for (ItemStack item : Main.kit) {
            if (item != null)
                serializedItemsArray.add(Util.serializeItemStack(item));
            else
                serializedItemsArray.add("~");
        }

        return gson.toJson(serializedItemsArray);
    }

    /**
     * Expects at least 41 entries in serializeKit's format; ~ becomes an empty slot, and an entry
     * that fails to parse also becomes null.
     */
    public static void deserializeKit(String json) {
        Gson gson = new Gson();
        ArrayList<String> serializedItemsArray = gson.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());

        for (int i = 0; i < 41; i++) {
            Main.kit[i] = serializedItemsArray.get(i).equals("~") ? null : Util.deserializeItemStack(serializedItemsArray.get(i));
        }
    }

    public static void setDefaultKit() {
        // Sets only slots 0 to 2 and chestplate slot 37; all other slots keep what Main.kit
        // already held.
        Main.kit[0] = new ItemStack(Material.STONE_SWORD);
        Main.kit[1] = new ItemStack(Material.FISHING_ROD);
        Main.kit[2] = new ItemStack(Material.GOLDEN_APPLE);
        Main.kit[37] = new ItemStack(Material.LEATHER_CHESTPLATE);
    }

    /**
     * Accepts only values within int range, so 3000000000 returns false.
     */
    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean setupEconomy() {
        // Returns false when Vault is not loaded or no Economy provider is registered; otherwise
        // Main.econ is set and checked.
        if (Main.plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = Main.plugin.getServer().getServicesManager().getRegistration(Economy.class);

        if (rsp == null) {
            return false;
        }
        Main.econ = rsp.getProvider();
        return Main.econ != null;
    }

    public static void endDuels() {
        // copy the keys, endDuel removes entries from the map
        for (UUID uuid : new ArrayList<>(Main.data.getDuelsMap().keySet())) {
            Duel duel = Main.data.getDuelsMap().get(uuid);

            // The key is passed as sender, which is the key endDuel removes.
            DuelUtil.endDuel(duel, null, uuid);
        }
    }
}
