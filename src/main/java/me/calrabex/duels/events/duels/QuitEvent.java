/*
 * On quit, removes every pending duel request the leaving player sent or received. If that player
 * is duelling, it then ends the duel through DuelUtil.endDuel with the other fighter as the
 * winner.
 */
package me.calrabex.duels.events.duels;

import java.util.HashMap;
import java.util.UUID;

import me.calrabex.duels.Main;
import me.calrabex.duels.objects.Duel;
import me.calrabex.duels.util.DuelUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {

	@EventHandler
	public void onQuit (final PlayerQuitEvent e) {
		final Player p = e.getPlayer();

		// Requests are removed before the duel check, so they are cleared even for players who are
		// not duelling.
		Main.data.getDuelRequestsArray().removeIf(r -> r.getSender().equals(p.getUniqueId()) || r.getReceiver().equals(p.getUniqueId()));

		if (!DuelUtil.playerIsInDuel(p)) return;

		final HashMap<UUID, Duel> duels = Main.data.getDuelsMap();
		if (duels.containsKey(p.getUniqueId())) {
			final Duel duel = duels.get(p.getUniqueId());
			DuelUtil.endDuel(duel, duel.getEnemy(), p.getUniqueId());
			return;
		}
		// The quitter is not a key here, so the duel is found by scanning for the entry whose
		// enemy is the quitter. That key is the remaining fighter and is passed as both the second
		// and the third argument.
		final UUID winner = duels.keySet().stream().filter(uuid -> duels.get(uuid).getEnemy().equals(p.getUniqueId())).findFirst().orElse(null);
		DuelUtil.endDuel(duels.get(winner), winner, winner);
	}
}
