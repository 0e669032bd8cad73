/*
 * Builds the chest menus for editing the duel kit and for placing item bets, filling them from
 * Main.kit and from item templates defined in the plugin config. Each open method creates the
 * inventory on the calling thread, fills it in an asynchronous task, then hands the actual opening
 * back to the main thread with runTask. The kit menus map Main.kit slots onto menu slots: storage
 * 0 to 35 directly, armor 36 to 39 onto 10, 12, 14 and 16, and off-hand 40 onto 4. Leftover slots
 * get the configured Fill-Item.
 */
package me.calrabex.duels.util;

import java.util.List;

import me.calrabex.duels.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuUtil {

    /**
     * Reads Material, Display-Name and Lore under path, plus Data before 1.13. The material string
     * must name a Material constant, otherwise valueOf throws IllegalArgumentException. Every call
     * builds a fresh ItemStack.
     */
    private static ItemStack getItemStackFromConfig(String path) {
        String materialString = Main.plugin.getConfig().getString(path + ".Material");
        String displayName = Util.getStringFromConfig(path + ".Display-Name");
        List<String> lore = Main.plugin.getConfig().getStringList(path + ".Lore");
        ItemStack item;

        // Lore lines get their & codes translated in place; a missing Lore key yields an empty
        // list and the item shows no lore.
        if (!lore.isEmpty()) {
            for (int i = 0; i < lore.size(); i++) {
                lore.set(i, Util.color(lore.get(i)));
            }
        }

        // Only before 1.13 is the optional Data value applied, as the legacy damage value that
        // picks the variant.
        if (Main.versionIsBelow1_13) {
            if (Main.plugin.getConfig().getConfigurationSection(path).contains("Data")) {
                int data = Main.plugin.getConfig().getInt(path + ".Data");
                item = new ItemStack(Material.valueOf(materialString), 1, (short) data, (byte) data);
            } else {
                item = new ItemStack(Material.valueOf(materialString));
            }
        } else {
            item = new ItemStack(Material.valueOf(materialString));
        }
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName);
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Only a server version starting with 1.8 gets the two-button layout at 12 and 14, without an
     * Off-Hand button; any other version gets three buttons at 11, 13 and 15.
     */
    public static void openKitInventory(Player p) {
        Inventory i = Main.plugin.getServer().createInventory(null, 27, Util.color("&8Duel Kit"));

        Main.plugin.getServer().getScheduler().runTaskAsynchronously(Main.plugin, () -> {
            if (Main.plugin.getServer().getBukkitVersion().startsWith("1.8")) {
                i.setItem(12, getItemStackFromConfig("Contents"));
                i.setItem(14, getItemStackFromConfig("Armor"));
            } else {
                i.setItem(11, getItemStackFromConfig("Contents"));
                i.setItem(13, getItemStackFromConfig("Armor"));
                i.setItem(15, getItemStackFromConfig("Off-Hand"));
            }
            openInventory(p, i);
        });
    }

    public static void openKitContentsInventory(Player p) {
        Inventory i = Main.plugin.getServer().createInventory(null, 45, Util.color("&8Duel Kit Contents"));

        Main.plugin.getServer().getScheduler().runTaskAsynchronously(Main.plugin, () -> {
            for (int k = 0; k < 36; k++) { // 0 - 35
                // Null kit slots stay empty in the menu.
                if (Main.kit[k] != null)
                    i.setItem(k, Main.kit[k]);
            }
            // The bottom row 36 to 44 is filled first, then its middle slots 39, 40 and 41 are
            // overwritten with the Clear, Save and Close buttons.
            for (int k = 36; k < 45; k++) { // 36 - 44
                i.setItem(k, getItemStackFromConfig("Fill-Item"));
            }

            i.setItem(39, getItemStackFromConfig("Clear"));
            i.setItem(40, getItemStackFromConfig("Save"));
            i.setItem(41, getItemStackFromConfig("Close"));

            openInventory(p, i);
        });
    }

    public static void openKitArmorInventory(Player p) {
        Inventory i = Main.plugin.getServer().createInventory(null, 27, Util.color("&8Duel Kit Armor"));

        Main.plugin.getServer().getScheduler().runTaskAsynchronously(Main.plugin, () -> {
            // Helmet, chestplate, leggings and boots from kit slots 36 to 39 go to 10, 12, 14 and
            // 16.
            if (Main.kit[36] != null)
                i.setItem(10, Main.kit[36]);
            if (Main.kit[37] != null)
                i.setItem(12, Main.kit[37]);
            if (Main.kit[38] != null)
                i.setItem(14, Main.kit[38]);
            if (Main.kit[39] != null)
                i.setItem(16, Main.kit[39]);

            for (int k = 0; k < 27; k++) {
                // Slots 10, 12, 14 and 16 are skipped even when empty, so they stay free; 21 to 23
                // are then replaced by the buttons.
                if (k != 10 && k != 12 && k != 14 && k != 16 && i.getItem(k) == null) {
                    i.setItem(k, getItemStackFromConfig("Fill-Item"));
                }
            }

            i.setItem(21, getItemStackFromConfig("Clear"));
            i.setItem(22, getItemStackFromConfig("Save"));
            i.setItem(23, getItemStackFromConfig("Close"));

            openInventory(p, i);
        });
    }

    public static void openKitOffHandInventory(Player p) {
        Inventory i = Main.plugin.getServer().createInventory(null, 9, Util.color("&8Duel Kit OffHand"));

        Main.plugin.getServer().getScheduler().runTaskAsynchronously(Main.plugin, () -> {
            // Kit slot 40 goes to the centre slot 4, with Save and Close replacing fill at 2 and
            // 6.
            if (Main.kit[40] != null)
                i.setItem(4, Main.kit[40]);

            for (int k = 0; k < 9; k++) {
                if (k != 4 && i.getItem(k) == null) {
                    i.setItem(k, getItemStackFromConfig("Fill-Item"));
                }
            }

            i.setItem(2, getItemStackFromConfig("Save"));
            i.setItem(6, getItemStackFromConfig("Close"));

            openInventory(p, i);
        });
    }

    /**
     * One shared inventory is opened for both players, so each sees the other's changes. Slots 4,
     * 13 and the bottom row are filler splitting the top two rows into a left and a right side;
     * Bet-Not-Confirmed markers at 3, 12 and 5, 14 sit beside the divider, leaving 0 to 2, 9 to 11
     * and 6 to 8, 15 to 17 free.
     */
    public static void openBetInventory(Player p, Player t) {
        Inventory i = Main.plugin.getServer().createInventory(null, 27, Util.color("&8Duel Items Bet"));

        Main.plugin.getServer().getScheduler().runTaskAsynchronously(Main.plugin, () -> {
            ItemStack fillItem = getItemStackFromConfig("Fill-Item");

            i.setItem(4, fillItem);
            i.setItem(13, fillItem);
            for (int k = 18; k < 27; k++) {
                i.setItem(k, fillItem);
            }

            i.setItem(3, getItemStackFromConfig("Bet-Not-Confirmed"));
            i.setItem(5, getItemStackFromConfig("Bet-Not-Confirmed"));
            i.setItem(12, getItemStackFromConfig("Bet-Not-Confirmed"));
            i.setItem(14, getItemStackFromConfig("Bet-Not-Confirmed"));

            openInventoryForBoth(p, t, i);
        });
    }

    /**
     * runTask moves the open onto the main server thread once the asynchronous fill has finished.
     */
    private static void openInventory(Player p, Inventory i) {
        Main.plugin.getServer().getScheduler().runTask(Main.plugin, () -> p.openInventory(i));
    }

    /**
     * Both players open the same inventory in one main-thread task.
     */
    private static void openInventoryForBoth(Player p, Player t, Inventory i) {
        Main.plugin.getServer().getScheduler().runTask(Main.plugin, () -> {
            p.openInventory(i);
            t.openInventory(i);
        });
    }

}
