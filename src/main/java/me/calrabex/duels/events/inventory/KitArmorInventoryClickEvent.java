/*
 * Handles clicks in the kit armor menu. In the top inventory only slots 10, 12, 14 and 16 accept
 * items. Slot 22 copies them into Main.kit armor indices 36 to 39, slot 21 empties them and slot
 * 23 returns to the main kit menu. Every other top-inventory click is cancelled, and clicks in the
 * player's own inventory pass through.
 */
package me.calrabex.duels.events.inventory;

import me.calrabex.duels.Main;
import me.calrabex.duels.util.MenuUtil;
import me.calrabex.duels.util.Util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class KitArmorInventoryClickEvent implements Listener {

	@EventHandler
	public void onClick (final InventoryClickEvent e) {
		final Player p = (Player) e.getWhoClicked();

		if (e.getCurrentItem() == null) return;

		// The menu is recognised only by its colored title, so this string must equal the title
		// the menu is created with.
		if (!e.getView().getTitle().equals(Util.color("&8Duel Kit Armor"))) return;
		if (e.getView().getTopInventory() != e.getClickedInventory()) return;

		int slot = e.getSlot();

		switch (slot) {
			// confirm changes
			case 22:

				e.setCancelled(true);

				final ItemStack[] contents = e.getView().getTopInventory().getContents();

				// if any null stacks come in clones, it will throw an error, so we need to check null first, then clone
				Main.kit[36] = contents[10] != null ? contents[10].clone() : null;
				Main.kit[37] = contents[12] != null ? contents[12].clone() : null;
				Main.kit[38] = contents[14] != null ? contents[14].clone() : null;
				Main.kit[39] = contents[16] != null ? contents[16].clone() : null;

				// An item in the wrong slot is dropped from the kit by material name. For example,
				// DIAMOND_BOOTS in slot 10 lacks HELMET, so kit[36] becomes null.
				if (Main.kit[36] != null && !Main.kit[36].getType().toString().contains("HELMET")) Main.kit[36] = null;
				if (Main.kit[37] != null && !Main.kit[37].getType().toString().contains("CHESTPLATE"))
					Main.kit[37] = null;
				if (Main.kit[38] != null && !Main.kit[38].getType().toString().contains("LEGGINGS"))
					Main.kit[38] = null;
				if (Main.kit[39] != null && !Main.kit[39].getType().toString().contains("BOOTS")) Main.kit[39] = null;
				break;

			// clear armor slots
			case 21:
				e.setCancelled(true);
				// Clearing only empties the open menu; Main.kit keeps its armor until slot 22 is
				// clicked.
				e.getClickedInventory().setItem(10, new ItemStack(Material.AIR));
				e.getClickedInventory().setItem(12, new ItemStack(Material.AIR));
				e.getClickedInventory().setItem(14, new ItemStack(Material.AIR));
				e.getClickedInventory().setItem(16, new ItemStack(Material.AIR));
				break;

			// go back
			case 23:
				e.setCancelled(true);
				p.closeInventory();
				MenuUtil.openKitInventory(p);
				break;

			// allow player to put in items
			case 10:
			case 12:
			case 14:
			case 16:
				break;

			// block any other inventory interaction
			default:
				e.setCancelled(true);
				break;
		}
	}
}
