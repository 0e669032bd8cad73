/*
 * Runs a duel stored in the shared duels map under the sending player's UUID, with the opponent as
 * its enemy. startDuelCountdown loads the kit into both fighters and prepares them, then a
 * repeating task counts down and calls startDuel, which replaces that task with a timed fight loop
 * and hides the fighters from everyone else. endDuel cancels the current task, settles bets
 * through the economy, restores health and inventories, reveals the players, removes the map entry
 * and puts both fighters on cooldown. swapInventory toggles between saving and restoring through
 * the saved-inventory map, so each player needs exactly two calls per duel.
 */
package me.calrabex.duels.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import me.calrabex.duels.Main;
import me.calrabex.duels.objects.Bet;
import me.calrabex.duels.objects.Duel;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DuelUtil {

    /**
     * Requires a Duel already stored under p's UUID with t as its enemy. count is a one-element
     * array so the anonymous runnable can change it.
     */
    public static void startDuelCountdown(Player p, Player t, int countdown) {
        int[] count = {countdown};
        Duel duel = Main.data.getDuelsMap().get(p.getUniqueId());

        // Saves each fighter's own inventory and loads the kit; endDuel's second swapInventory
        // call restores it.
        swapInventory(p);
        swapInventory(t);
        // Full health, saturation 20 and no potion effects, so both fighters start from the same
        // state.
        p.setHealth(p.getMaxHealth());
        p.setSaturation(20);
        p.getActivePotionEffects().forEach(effect -> p.removePotionEffect(effect.getType()));
        t.setHealth(t.getMaxHealth());
        t.setSaturation(20);
        t.getActivePotionEffects().forEach(effect -> t.removePotionEffect(effect.getType()));

        // Delay 0 and period 20 ticks: with countdown 3 the messages read 3, 2, 1, 0 one second
        // apart, and the run showing 0 marks the duel started and hands over to startDuel.
        duel.task = new BukkitRunnable() {
            public void run() {
                p.sendMessage(Util.getStringFromConfig("Duel-Countdown").replace("{time}", count[0] + ""));
                t.sendMessage(Util.getStringFromConfig("Duel-Countdown").replace("{time}", count[0] + ""));

                if (count[0] == 0) {
                    Main.data.getDuelsMap().get(p.getUniqueId()).setStarted(true);
                    p.sendMessage(Util.getStringFromConfig("Duel-Started"));
                    t.sendMessage(Util.getStringFromConfig("Duel-Started"));

                    // startDuel cancels this task from inside its own run, so the decrement below
                    // still runs once, leaving -1, but no further run happens.
                    startDuel(p);
                }
                count[0]--;
            }
        }.runTaskTimer(Main.plugin, 0L, 20L);
    }

    /**
     * Requires duel.task to hold the countdown task, since it is cancelled first, and the enemy
     * must be online because t is used without a null check.
     */
    public static void startDuel(Player p) {
        // Counts runs, not seconds: the timer fires every 40 ticks, so a value of 60 lasts about
        // 120 seconds at 20 ticks per second.
        int[] count = {Main.plugin.getConfig().getInt("Duel-Duration")};
        Duel duel = Main.data.getDuelsMap().get(p.getUniqueId());
        duel.task.cancel();
        duel.task = null;
        Player t = Main.plugin.getServer().getPlayer(duel.getEnemy());

        // Each other online player and the two fighters are hidden from one another in both
        // directions.
        for (Player player : Main.plugin.getServer().getOnlinePlayers()) {
            if (!player.getUniqueId().equals(p.getUniqueId()) && !player.getUniqueId().equals(t.getUniqueId())) {
                hideDuelPlayers(player, p, t);
            }
        }

        duel.task = new BukkitRunnable() {
            public void run() {
                // Alerts at 30 and 10 runs left, then on every run from 5 down to 0.
                if (count[0] == 30 || count[0] == 10 || count[0] <= 5) {
                    p.sendMessage(Util.getStringFromConfig("Duel-Time-Alert").replace("{time}", count[0] + ""));
                    t.sendMessage(Util.getStringFromConfig("Duel-Time-Alert").replace("{time}", count[0] + ""));
                }
                if (count[0] == 0) {
                    // Time running out ends the duel as a draw, with p's UUID passed as the map
                    // key.
                    endDuel(duel, null, p.getUniqueId());
                }
                count[0]--;
            }
        }.runTaskTimer(Main.plugin, 0L, 40L);
    }

    /**
     * A null winner means a draw. sender must be the key the duel is stored under, because the
     * entry is removed by that key at the end. Fighters may be offline, so p and t can be null and
     * every later use checks them.
     */
    public static void endDuel(Duel duel, UUID winner, UUID sender) {
        duel.task.cancel();
        Player p = Main.plugin.getServer().getPlayer(sender);
        Player t = Main.plugin.getServer().getPlayer(duel.getEnemy());

        if (duel.isAllowingBets()) {
            // Looked up as offline players so names are available without an online Player object.
            String senderName = Main.plugin.getServer().getOfflinePlayer(sender).getName();
            String receiverName = Main.plugin.getServer().getOfflinePlayer(duel.getEnemy()).getName();

            // Bets returned
            if (winner == null) {
                    // On a draw each bettor's sum is deposited back; when the bettor is the
                    // sender, the same sum is also deposited to the enemy, while other bettors get
                    // the draw message if online.
                    for (UUID uuid : duel.getBets().keySet()) {
                        Player t2 = Main.plugin.getServer().getPlayer(uuid);

                        Main.econ.depositPlayer(Main.plugin.getServer().getOfflinePlayer(uuid), duel.getBets().get(uuid).getSum());

                        if (sender.equals(uuid)) {
                            Main.econ.depositPlayer(Main.plugin.getServer().getOfflinePlayer(duel.getEnemy()), duel.getBets().get(uuid).getSum());
                        } else {
                            if (t2 != null && t2.isOnline()) {
                                t2.sendMessage(Util.getStringFromConfig("Bet-Draw").replace("{sender}", senderName).replace("{receiver}", receiverName));
                            }
                        }
                    }
            } else {
                // Any winner other than the sender is given the receiver's name.
                String winnerName = sender.equals(winner) ? senderName : receiverName;
                // Entries whose getBackedPlayer equals the winner are winners; every other entry
                // loses.
                List<UUID> winners = duel.getBets().keySet().stream().filter(uuid -> duel.getBets().get(uuid).getBackedPlayer().equals(winner)).collect(Collectors.toList());
                List<UUID> losers = duel.getBets().keySet().stream().filter(uuid -> !duel.getBets().get(uuid).getBackedPlayer().equals(winner)).collect(Collectors.toList());
                // Pools the losing bettors' stakes so they can be split evenly among the winning
                // bettors.
                double sum = 0;

                // Loser bets
                for (UUID uuid : losers) {
                    // The sender's entry is left out of both loops and settled by the final
                    // deposit below.
                    if (sender.equals(uuid)) {
                        continue;
                    }

                    Player t2 = Main.plugin.getServer().getPlayer(uuid);

                    if (t2 != null && t2.isOnline()) {
                        t2.sendMessage(Util.getStringFromConfig("Bet-Lost").replace("{sender}", senderName).replace("{receiver}", receiverName).replace("{winner}", winnerName));
                    }
                    sum += duel.getBets().get(uuid).getSum();
                }

                // Winners rewarded
                for (UUID uuid : winners) {
                    if (sender.equals(uuid)) {
                        continue;
                    }

                    Player t2 = Main.plugin.getServer().getPlayer(uuid);
                    // Stake times 1.2 plus an equal share of the losers' pool: stake 100, pool 300
                    // and three entries in winners give 120 + 100 = 220. The message prints this
                    // double, so it reads 220.0.
                    double n = (duel.getBets().get(uuid).getSum() * 1.2) + (sum / winners.size());

                    if (t2 != null && t2.isOnline()) {
                        t2.sendMessage(Util.getStringFromConfig("Bet-Won")
                                .replace("{sum}", n + "")
                                .replace("{sender}", senderName)
                                .replace("{receiver}", receiverName)
                                .replace("{winner}", winnerName));
                    }
                    Main.econ.depositPlayer(Main.plugin.getServer().getOfflinePlayer(uuid), n);
                }

                // the sender's own bet is paid out doubled to the winner of the duel
                Main.econ.depositPlayer(Main.plugin.getServer().getOfflinePlayer(winner), duel.getBets().get(sender).getSum() * 2);
            }
        }

        // Restoring
        if (duel.isStarted()) {
            // Only for a duel whose countdown finished; one ended during its countdown gets no
            // result message or healing, but its inventories are still swapped back below.
            if (p != null && p.isOnline()) {
                if (winner != null) {
                    // Each side picks win or loss by comparing winner with its own UUID: the
                    // sender for p, the enemy for t.
                    p.sendMessage(winner.equals(sender) ? Util.getStringFromConfig("Duel-Win") : Util.getStringFromConfig("Duel-Lost"));
                } else {
                    p.sendMessage(Util.getStringFromConfig("Duel-Draw"));
                }
                p.setHealth(p.getMaxHealth());
                p.setSaturation(20);
                p.getActivePotionEffects().forEach(effect -> p.removePotionEffect(effect.getType()));
            }
            if (t != null && t.isOnline()) {
                if (winner != null) {
                    t.sendMessage(winner.equals(duel.getEnemy()) ? Util.getStringFromConfig("Duel-Win") : Util.getStringFromConfig("Duel-Lost"));
                } else {
                    t.sendMessage(Util.getStringFromConfig("Duel-Draw"));
                }
                t.setHealth(t.getMaxHealth());
                t.setSaturation(20);
                t.getActivePotionEffects().forEach(effect -> t.removePotionEffect(effect.getType()));
            }
        }

        // Only fighters still online get their inventory back here; an offline fighter's saved
        // entry stays in the map, so their next swapInventory call restores instead of saving.
        if (p != null && p.isOnline()) {
            swapInventory(p);
        }
        if (t != null && t.isOnline()) {
            swapInventory(t);
        }

        // Reverses startDuel's hiding for each other online player.
        for (Player player : Main.plugin.getServer().getOnlinePlayers()) {
            if (!player.getUniqueId().equals(sender) && !player.getUniqueId().equals(duel.getEnemy())) {
                showDuelPlayers(player, p, t);
            }
        }
        Main.data.getDuelsMap().remove(sender);
        // coolDown lowers both values by one per run every 20 ticks, so they are dropped after 15
        // runs.
        Main.data.getCoolDownMap().put(sender, 15);
        Main.data.getCoolDownMap().put(duel.getEnemy(), 15);
    }

    /**
     * Hides in both directions between p and each online fighter; a null or offline fighter is
     * skipped.
     */
    public static void hideDuelPlayers(Player p, Player t1, Player t2) {
        if (t1 != null && t1.isOnline()) {
            p.hidePlayer(Main.plugin, t1);
            t1.hidePlayer(Main.plugin, p);
        }
        if (t2 != null && t2.isOnline()) {
            p.hidePlayer(Main.plugin, t2);
            t2.hidePlayer(Main.plugin, p);
        }
    }

    /**
     * Same pairing as hideDuelPlayers, using showPlayer.
     */
    public static void showDuelPlayers(Player p, Player t1, Player t2) {
        if (t1 != null && t1.isOnline()) {
            p.showPlayer(Main.plugin, t1);
            t1.showPlayer(Main.plugin, p);
        }
        if (t2 != null && t2.isOnline()) {
            p.showPlayer(Main.plugin, t2);
            t2.showPlayer(Main.plugin, p);
        }
    }

    /**
     * The map decides the direction: no entry means save and load Main.kit, an entry means restore
     * and delete it. The 41-slot layout is 0 to 35 storage, 36 to 39 helmet to boots and 40
     * off-hand, matching setInventory and Main.kit.
     */
    public static void swapInventory(Player p) {
        if (!Main.data.getSavedInventoryMap().containsKey(p.getUniqueId())) {
            // saving inventory
            ItemStack[] result = new ItemStack[41];

            for (int i = 0; i < 36; i++) {
                result[i] = p.getInventory().getItem(i);
            }
            result[36] = p.getInventory().getHelmet();
            result[37] = p.getInventory().getChestplate();
            result[38] = p.getInventory().getLeggings();
            result[39] = p.getInventory().getBoots();
            result[40] = p.getInventory().getItemInOffHand();

            Main.data.getSavedInventoryMap().put(p.getUniqueId(), result);

            // setting kit
            setInventory(p, Main.kit);
        } else {
            // restoring inventory
            setInventory(p, Main.data.getSavedInventoryMap().get(p.getUniqueId()));
            Main.data.getSavedInventoryMap().remove(p.getUniqueId());
        }
    }

    /**
     * Expects at least 41 entries in swapInventory's layout; a null entry empties its slot.
     */
    private static void setInventory(Player p, ItemStack[] contents) {
        for (int i = 0; i < 36; i++) {
            p.getInventory().setItem(i,  contents[i]);
        }
        p.getInventory().setHelmet(contents[36]);
        p.getInventory().setChestplate(contents[37]);
        p.getInventory().setLeggings(contents[38]);
        p.getInventory().setBoots(contents[39]);
        p.getInventory().setItemInOffHand(contents[40]);
    }

    /**
     * True if p keys a duel, as its sender, or is the enemy of any duel; the second check scans
     * every entry.
     */
    public static boolean playerIsInDuel(Player p) {
        HashMap<UUID, Duel> duels = Main.data.getDuelsMap();

        if (duels.containsKey(p.getUniqueId())) {
            return true;
        } else
            return duels.keySet().stream().anyMatch(uuid -> duels.get(uuid).getEnemy().equals(p.getUniqueId()));
    }

    /**
     * The duel p fights in, whether p is its key or its enemy; null if p is in none.
     */
    public static Duel getDuel(Player p) {
        HashMap<UUID, Duel> duels = Main.data.getDuelsMap();

        // A direct key lookup first, then a scan of the values for the first duel whose enemy is
        // p.
        return duels.containsKey(p.getUniqueId()) ? duels.get(p.getUniqueId()) : duels.values().stream().filter(d -> d.getEnemy().equals(p.getUniqueId())).findFirst().orElse(null);
    }

    /**
     * Runs every 20 ticks on the main thread, which also uses the map; each entry drops by one
     * per run and is removed at exactly 0, so only positive starting values are ever removed.
     */
    public static void coolDown() {
        new BukkitRunnable() {
            @Override
            public void run() {
                // Removing through the iterator lets entries be dropped during the loop without a
                // ConcurrentModificationException.
                Iterator<Map.Entry<UUID, Integer>> it = Main.data.getCoolDownMap().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<UUID, Integer> entry = it.next();
                    int newCoolDown = entry.getValue() - 1;

                    entry.setValue(newCoolDown);
                    if (newCoolDown == 0) {
                        it.remove();
                    }
                }
            }
        }.runTaskTimer(Main.plugin, 0L, 20L);
    }
}
