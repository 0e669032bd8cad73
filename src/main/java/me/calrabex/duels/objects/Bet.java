package me.calrabex.duels.objects;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;

/**
 * One player's stake in a duel: a money sum and, optionally, items.
 */
public class Bet {
    private final UUID bettingPlayer;
    private final int sum;
    private ArrayList<ItemStack> items;

    /**
     * Leaves items null, so getItems returns null for money-only bets.
     */
    public Bet(UUID bettingPlayer, int sum) {
        this.bettingPlayer = bettingPlayer;
        this.sum = sum;
    }

    public Bet(UUID bettingPlayer, int sum, ArrayList<ItemStack> items) {
        this.bettingPlayer = bettingPlayer;
        this.sum = sum;
        this.items = items;
    }

    public UUID getBettingPlayer() {
        return bettingPlayer;
    }
    public int getSum() {
        return sum;
    }
    public ArrayList<ItemStack> getItems() {
        return items;
    }
}
