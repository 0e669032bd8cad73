/*
 * Holds a duel as seen from the player whose UUID keys it in the duels map: the opponent, the
 * scheduler task driving it, the bet flag and whether the countdown has ended.
 */
package me.calrabex.duels.objects;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.scheduler.BukkitTask;

public class Duel {
    private final UUID enemy;
    /**
     * Public so DuelUtil can swap the countdown task for the fight task; endDuel cancels whatever
     * it holds.
     */
    public BukkitTask task;
    private final boolean allowBets;
    private boolean started;
    /**
     * Null unless bets are allowed.
     */
    private HashMap<UUID, Bet> bets;

    public Duel(UUID enemy, boolean allowBets) {
        this.enemy = enemy;
        this.task = null;
        this.allowBets = allowBets;
        this.started = false;

        if (allowBets) {
            this.bets = new HashMap<>();
        }
    }

    public UUID getEnemy() {
        return enemy;
    }
    public boolean isAllowingBets() {
        return allowBets;
    }
    public boolean isStarted() {
        return started;
    }
    public void setStarted(boolean started) {
        this.started = started;
    }
    public HashMap<UUID, Bet> getBets() {
        return bets;
    }
}
