// Stand-in of the server API: a menu or a player's inventory; an AIR stack leaves its slot empty.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }
    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }
    public ItemStack[] getContents() {
        return items.clone();
    }
}
