// Stand-in of the server API: what a player has open, titled by its top inventory.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public String getTitle() {
        return top.title;
    }
    public Inventory getTopInventory() {
        return top;
    }
}
