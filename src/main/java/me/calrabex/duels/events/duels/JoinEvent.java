/*
 * When a player joins, walks every duel in the shared map and passes the newcomer together with
 * both of its fighters to DuelUtil.hideDuelPlayers.
 */
package me.calrabex.duels.events.duels;

import java.util.UUID;

import me.calrabex.duels.Main;
import me.calrabex.duels.util.DuelUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

	@EventHandler
	public void onJoin (final PlayerJoinEvent e) {
		final Player p = e.getPlayer();

		// Each key is one fighter and its duel's enemy is the other, so each pair is visited once.
		for (final UUID uuid : Main.data.getDuelsMap().keySet()) {
			final Player t1 = Main.plugin.getServer().getPlayer(uuid);
			final Player t2 = Main.plugin.getServer().getPlayer(Main.data.getDuelsMap().get(uuid).getEnemy());
			DuelUtil.hideDuelPlayers(p, t1, t2);
		}
	}
}
