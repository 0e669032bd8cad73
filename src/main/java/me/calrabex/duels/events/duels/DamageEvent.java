package me.calrabex.duels.events.duels;

import java.util.HashMap;
import java.util.UUID;

import me.calrabex.duels.Main;
import me.calrabex.duels.objects.Duel;
import me.calrabex.duels.util.DuelUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Keeps duel damage contained: nothing lands before a duel starts, and a hit that would kill ends
 * the duel instead.
 */
public class DamageEvent implements Listener {

	/**
	 * LOWEST runs first, so hits before the start are cancelled before other listeners see them.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onDamageBeforeStart (final EntityDamageByEntityEvent e) {

		if (!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Player)) return;
		final Player p = (Player) e.getEntity();
		final Player t = (Player) e.getDamager();

		if (DuelUtil.playerIsInDuel(p)) {
			// The duel is keyed by one fighter only; getDuel finds it from either side.
			final Duel duel = DuelUtil.getDuel(p);
			if (!duel.isStarted()) e.setCancelled(true);
			return;
		}
		// A duelling attacker cannot deal damage before the start either, even to someone outside
		// the duel.
		if (DuelUtil.playerIsInDuel(t)) {
			final Duel duel = DuelUtil.getDuel(t);
			if (!duel.isStarted()) e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onDamage (final EntityDamageByEntityEvent e) {

		if (!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Player)) return;
		final Player p = (Player) e.getEntity();
		final Player t = (Player) e.getDamager();

		if (!DuelUtil.playerIsInDuel(p)) return;
		final Duel duel = DuelUtil.getDuel(p);
		if (!duel.isStarted()) {
			e.setCancelled(true);
			return;
		}

		// Only a lethal hit ends the duel: 6.0 health taking 7.0 damage leaves -1.0, which is not
		// above zero.
		if (p.getHealth() - e.getDamage() > 0) return;
		DuelUtil.endDuel(duel, t.getUniqueId(), !duel.getEnemy().equals(p.getUniqueId()) ? p.getUniqueId() : t.getUniqueId());
		// Cancelled so the lethal hit never lands.
		e.setCancelled(true);
	}

	// Cancel damage dealt to duelling players by non-player entities
	@EventHandler(priority = EventPriority.LOW)
	public void onDamageByMob (final EntityDamageByEntityEvent e) {

		if (!(e.getEntity() instanceof Player)) return;
		if (e.getDamager() instanceof Player) return;
		final Player p = (Player) e.getEntity();
		if (!DuelUtil.playerIsInDuel(p)) return;

		e.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onCollateralDamage (final EntityDamageEvent e) {

		// Direct attacks and entity explosions come through the by-entity handlers above.
		if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) return;
		if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) return;
		// make an exception for sweep attacks, as already handled by 'onDamage'
		if (!Main.plugin.getServer().getBukkitVersion().startsWith("1.8") && e.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK) return;
		if (!(e.getEntity() instanceof Player)) return;
		final Player p = (Player) e.getEntity();
		final HashMap<UUID, Duel> duels = Main.data.getDuelsMap();

		if (!DuelUtil.playerIsInDuel(p)) return;
		// If the victim is the enemy side, search for the key of the duel whose enemy is this player.
		final UUID key = duels.containsKey(p.getUniqueId()) ? p.getUniqueId() : duels.keySet().stream().filter(uuid -> duels.get(uuid).getEnemy().equals(p.getUniqueId())).findFirst().orElse(null);
		final Duel duel = duels.get(key);
		if (!duel.isStarted()) {
			e.setCancelled(true);
			return;
		}
		// The other fighter wins: the enemy when the victim is the key, the key when the victim is the enemy.
		final UUID winner = key.equals(p.getUniqueId()) ? duel.getEnemy() : key;

		// Same lethal threshold as onDamage: health minus damage at or below zero.
		if (p.getHealth() - e.getDamage() > 0) return;
		DuelUtil.endDuel(duel, winner, key);
		e.setCancelled(true);
	}
}
