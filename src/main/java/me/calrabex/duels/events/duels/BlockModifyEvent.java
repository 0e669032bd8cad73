/*
 * Cancels every block break and placement made by a player DuelUtil reports as duelling, whether
 * or not the duel has started, unlike MoveEvent, which acts only before the start; other players'
 * events pass through untouched.
 */
package me.calrabex.duels.events.duels;

import me.calrabex.duels.util.DuelUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Players in a duel cannot break or place blocks; everyone else is unaffected.
 */
public class BlockModifyEvent implements Listener {

	@EventHandler
	public void onBreak (final BlockBreakEvent e) {
		final Player p = e.getPlayer();
		if (!DuelUtil.playerIsInDuel(p)) return;
		e.setCancelled(true);
	}

	@EventHandler
	public void onPlace (final BlockPlaceEvent e) {
		final Player p = e.getPlayer();
		if (!DuelUtil.playerIsInDuel(p)) return;
		e.setCancelled(true);
	}
}
