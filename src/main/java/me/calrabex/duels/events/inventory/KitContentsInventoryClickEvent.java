/*
 * Handles the kit contents menu, whose first 36 top slots mirror Main.kit indices 0 to 35. Clicks
 * on those slots pass through so items can be arranged. Slots 39, 40 and 41 clear the kit, save
 * the menu into it, or go back.
 */
package me.calrabex.duels.events.inventory;

import me.calrabex.duels.Main;
import me.calrabex.duels.util.MenuUtil;
import me.calrabex.duels.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class KitContentsInventoryClickEvent implements Listener {

	@EventHandler
	public void onClick (final InventoryClickEvent e) {
		final Player p = (Player) e.getWhoClicked();

		if (e.getCurrentItem() == null) return;

		if (!e.getView().getTitle().equals(Util.color("&8Duel Kit Contents"))) return;

		final int slot = e.getSlot();

		if (slot <= 35) return;
		// Every click past slot 35 is cancelled before the switch, including on slots that have no
		// button.
		e.setCancelled(true);

		switch (slot) {
			// Clear the entire kit
			case 39:
				for (int i = 0; i < 36; i++) {
					// Only indices 0 to 35 are reset, which leaves the armor and off-hand entries.
					// The menu is then reopened so it shows the emptied kit.
					Main.kit[i] = null;
				}
				p.closeInventory();
				MenuUtil.openKitContentsInventory(p);
				break;
			// Back button
			case 41:
				p.closeInventory();
				MenuUtil.openKitInventory(p);
				break;
			// Update kit
			case 40:
				final ItemStack[] contents = e.getView().getTopInventory().getContents();
				// Copies menu slots 0 to 35 one to one into the kit, cloning each stack so later
				// edits to the menu do not reach the stored kit.
				for (int i = 0; i < 36; i++) {
					// if null, the clone will throw an error, so we need to check null first, then clone
					if (contents[i] == null) {
						Main.kit[i] = null;
					} else {
						Main.kit[i] = contents[i].clone();
					}
				}
				break;
			default:
				break;
		}
	}
}
