// Stand-in of the server API: a player's inventory, slots 0-35, boots to helmet at 36-39, off-hand at 40.
package org.bukkit.inventory;

/**
 * Lacks the main-hand and held-slot methods of Bukkit's PlayerInventory.
 */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(41, "Inventory");
    }

    public ItemStack getHelmet() {
        return getItem(39);
    }
    public void setHelmet(ItemStack item) {
        setItem(39, item);
    }
    public ItemStack getChestplate() {
        return getItem(38);
    }
    public void setChestplate(ItemStack item) {
        setItem(38, item);
    }
    public ItemStack getLeggings() {
        return getItem(37);
    }
    public void setLeggings(ItemStack item) {
        setItem(37, item);
    }
    public ItemStack getBoots() {
        return getItem(36);
    }
    public void setBoots(ItemStack item) {
        setItem(36, item);
    }
    public ItemStack getItemInOffHand() {
        return getItem(40);
    }
    public void setItemInOffHand(ItemStack item) {
        setItem(40, item);
    }
}
