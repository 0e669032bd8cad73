/*
 * Cancels every item drop by a player whom DuelUtil reports as being in a duel, and leaves drops
 * by all other players untouched.
 */
package me.calrabex.duels.events.duels;

import me.calrabex.duels.util.DuelUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class DropEvent implements Listener {

	@EventHandler
	public void onDrop (final PlayerDropItemEvent e) {
		final Player p = e.getPlayer();
		if (!DuelUtil.playerIsInDuel(p)) return;
		e.setCancelled(true);
	}
}
