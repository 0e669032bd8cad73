// Stand-in of the server API: the item types the plug-in, its config.yml and the console use.
package org.bukkit;

public enum Material {
    AIR, STONE_SWORD, DIAMOND_SWORD, BOW, ARROW, FISHING_ROD, GOLDEN_APPLE, SHIELD,
    LEATHER_CHESTPLATE, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    CHEST, GRAY_STAINED_GLASS_PANE, BARRIER, EMERALD, RED_WOOL
}
