/*
 * Routes clicks in the top-level kit menu to its sub-menus, closing the current view before
 * opening the next. Every click in a view with this title is cancelled, even in the player's own
 * inventory. When Main.versionIsBelow1_13 is set, slots 12 and 14 open contents and armor.
 * Otherwise slots 11, 13 and 15 open contents, armor and off-hand.
 */
package me.calrabex.duels.events.inventory;

import me.calrabex.duels.Main;
import me.calrabex.duels.util.MenuUtil;
import me.calrabex.duels.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class KitInventoryClickEvent implements Listener {

	@EventHandler
	public void onClick (final InventoryClickEvent e) {

		final Player p = (Player) e.getWhoClicked();

		if (e.getCurrentItem() == null) return;

		if (!e.getView().getTitle().equals(Util.color("&8Duel Kit"))) return;
		e.setCancelled(true);
		if (e.getView().getTopInventory() != e.getClickedInventory()) return;

		int slot = e.getSlot();

		if (Main.versionIsBelow1_13) {
			switch (slot) {
				case 12:
					p.closeInventory();
					MenuUtil.openKitContentsInventory(p);
					break;
				case 14:
					p.closeInventory();
					MenuUtil.openKitArmorInventory(p);
					break;
			}
			return;
		}

		switch (slot) {
			case 11:
				p.closeInventory();
				MenuUtil.openKitContentsInventory(p);
				break;
			case 13:
				p.closeInventory();
				MenuUtil.openKitArmorInventory(p);
				break;
			case 15:
				p.closeInventory();
				MenuUtil.openKitOffHandInventory(p);
				break;
		}
	}
}
