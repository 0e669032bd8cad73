/*
 * Handles the kit off-hand menu, cancelling every top-inventory click. Slot 2 stores the item in
 * top slot 4 as the kit's off-hand entry, and slot 6 returns to the main kit menu.
 */
package me.calrabex.duels.events.inventory;

import me.calrabex.duels.Main;
import me.calrabex.duels.util.MenuUtil;
import me.calrabex.duels.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class KitOffHandInventoryClickEvent implements Listener {

	@EventHandler
	public void onClick (final InventoryClickEvent e) {
		final Player p = (Player) e.getWhoClicked();

		if (e.getCurrentItem() == null) return;

		if (!e.getView().getTitle().equals(Util.color("&8Duel Kit OffHand"))) return;
		if (e.getView().getTopInventory() != e.getClickedInventory()) return;

		final int slot = e.getSlot();

		switch (slot) {
			case 2:
				e.setCancelled(true);
				// Index 40 follows the 36 content indices and the four armor indices 36 to 39.
				Main.kit[40] = e.getView().getTopInventory().getItem(4);
				break;
			case 6:
				e.setCancelled(true);
				p.closeInventory();
				MenuUtil.openKitInventory(p);
				break;
			default:
				e.setCancelled(true);
				break;
		}
	}
}
