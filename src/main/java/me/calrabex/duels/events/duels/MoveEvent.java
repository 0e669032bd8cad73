package me.calrabex.duels.events.duels;

import me.calrabex.duels.objects.Duel;
import me.calrabex.duels.util.DuelUtil;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Registered only when Allow-Movement-Before-Start is false: until its duel has started, a duellist
 * cannot change position. Looking around stays free.
 */
public class MoveEvent implements Listener {

	@EventHandler
	public void onMove (final PlayerMoveEvent e) {
		final Player p = e.getPlayer();

		if (!DuelUtil.playerIsInDuel(p)) return;
		final Duel duel = DuelUtil.getDuel(p);
		if (duel.isStarted()) return;

		final Location from = e.getFrom();
		final Location to = e.getTo();
		if (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ()) e.setCancelled(true);
	}
}
