/*
 * Holds one wager: the UUID of the backed player, an integer sum and an optional item list.
 * endDuel settles a bet by comparing its backed player with the winner and paying out from the
 * sum.
 */
package me.calrabex.duels.objects;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class Bet {
    private final UUID backedPlayer;
    private final int sum;
    /**
     * Left null by the two-argument constructor.
     */
    private ArrayList<ItemStack> items;

    public Bet(UUID backedPlayer, int sum) {
        this.backedPlayer = backedPlayer;
        this.sum = sum;
    }

    public Bet(UUID backedPlayer, int sum, ArrayList<ItemStack> items) {
        this.backedPlayer = backedPlayer;
        this.sum = sum;
        this.items = items;
    }

    public UUID getBackedPlayer() {
        return backedPlayer;
    }
    public int getSum() {
        return sum;
    }
    public ArrayList<ItemStack> getItems() {
        return items;
    }
}
