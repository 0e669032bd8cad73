// Stand-in of the server API: a player clicks a slot of the menu they have open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final InventoryView view;
    private final int slot;

    public InventoryClickEvent(Player whoClicked, int slot) {
        this.whoClicked = whoClicked;
        this.view = whoClicked.getOpenInventory();
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }
    public InventoryView getView() {
        return view;
    }
    /**
     * Always the top inventory in this stub; Bukkit gives the inventory actually clicked.
     */
    public Inventory getClickedInventory() {
        return view.getTopInventory();
    }
    public int getSlot() {
        return slot;
    }
    public ItemStack getCurrentItem() {
        return getClickedInventory().getItem(slot);
    }
}
