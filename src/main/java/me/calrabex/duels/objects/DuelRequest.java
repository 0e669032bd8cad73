/*
 * Holds a pending duel challenge between sender and receiver with a bet flag. Its bet map, keyed
 * by bettor UUID, is created only when bets are allowed, so getBets returns null otherwise.
 */
package me.calrabex.duels.objects;

import java.util.HashMap;
import java.util.UUID;

public class DuelRequest {
    private final UUID sender;
    private final UUID receiver;
    private final boolean allowBets;
    private HashMap<UUID, Bet> bets;

    public DuelRequest(UUID sender, UUID receiver, boolean allowBets) {
        this.sender = sender;
        this.receiver = receiver;
        this.allowBets = allowBets;

        if (allowBets) {
            this.bets = new HashMap<>();
        }
    }

    public UUID getSender() {
        return sender;
    }
    public UUID getReceiver() {
        return receiver;
    }
    public boolean isAllowingBets() {
        return allowBets;
    }
    public HashMap<UUID, Bet> getBets() {
        return bets;
    }
}
