/*
 * Lets a player outside a duel stake money on one of the two players of a duel that has not
 * started and allows bets. It finds the duel from either side, checks the sum against Max-Bet and
 * the bettor's balance, and withdraws the money at once. It then records a Bet naming the chosen
 * player, stored under the bettor's UUID.
 */
package me.calrabex.duels.commands;

import java.util.UUID;

import me.calrabex.duels.Main;
import me.calrabex.duels.objects.Bet;
import me.calrabex.duels.objects.Duel;
import me.calrabex.duels.util.DuelUtil;
import me.calrabex.duels.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BetCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Main.plugin.getServer().getConsoleSender().sendMessage(Util.color("&c&lOnly players can do this!"));
            return true;
        }

        Player p = (Player) sender;

        if (!Main.plugin.getConfig().getBoolean("Allow-Bet-Duels")) {
            p.sendMessage(Util.getStringFromConfig("No-Perm"));
            return true;
        }

        if (args.length != 2) {
            p.sendMessage(Util.getStringFromConfig("Bet-Usage"));
            return true;
        }

        Player t = Main.plugin.getServer().getPlayer(args[0]);

        if (t == null || !t.isOnline()) {
            p.sendMessage(Util.getStringFromConfig("Invalid-Player"));
            return true;
        }

        if (t.getUniqueId().equals(p.getUniqueId())) {
            p.sendMessage(Util.getStringFromConfig("Self-Bet-Error"));
            return true;
        }

        if (!DuelUtil.playerIsInDuel(t)) {
            p.sendMessage(Util.getStringFromConfig("Player-Not-In-Duel"));
            return true;
        }

        // Duels are keyed by the player who sent the request, so t is either that key or the enemy
        // of some entry.
        Duel duel;
        if (Main.data.getDuelsMap().containsKey(t.getUniqueId())) {
            duel = Main.data.getDuelsMap().get(t.getUniqueId());
            // Stops t's opponent from betting on this duel.
            if (duel.getEnemy().equals(p.getUniqueId())) {
                p.sendMessage(Util.getStringFromConfig("Enemey-Bet-Error"));
                return true;
            }
        } else {
            // Here t is the receiver, so the key whose duel names t as enemy belongs to t's
            // opponent.
            UUID uuid = Main.data.getDuelsMap().keySet().stream()
                    .filter(id -> Main.data.getDuelsMap().get(id).getEnemy().equals(t.getUniqueId()))
                    .findFirst().orElse(null);

            if (p.getUniqueId().equals(uuid)) {
                p.sendMessage(Util.getStringFromConfig("Enemey-Bet-Error"));
                return true;
            }
            duel = Main.data.getDuelsMap().get(uuid);
        }

        if (duel.isStarted()) {
            p.sendMessage(Util.getStringFromConfig("Duel-Started-Error"));
            return true;
        }

        if (!duel.isAllowingBets()) {
            p.sendMessage(Util.getStringFromConfig("Duel-No-Bets"));
            return true;
        }

        // Bets are keyed by bettor, so each player gets one bet per duel; the sender's own stake
        // already sits under the sender's UUID.
        if (duel.getBets().containsKey(p.getUniqueId())) {
            p.sendMessage(Util.getStringFromConfig("Only-One-Bet"));
            return true;
        }

        if (!Util.isInteger(args[1])) {
            p.sendMessage(Util.getStringFromConfig("Invalid-Bet-Sum"));
            return true;
        }

        int sum = Integer.parseInt(args[1]);

        // The range is inclusive: with Max-Bet 1000, both 0 and 1000 pass, while 1001 or -5 is
        // rejected.
        if (sum < 0 || sum > Main.plugin.getConfig().getInt("Max-Bet")) {
            p.sendMessage(Util.getStringFromConfig("Bet-Sum-Limit-Exceeded"));
            return true;
        }

        if (Main.econ.getBalance(Main.plugin.getServer().getOfflinePlayer(p.getUniqueId())) < sum) {
            p.sendMessage(Util.getStringFromConfig("Not-Enough-Funds"));
            return true;
        }

        // The stake leaves the balance now, before the duel starts.
        Main.econ.withdrawPlayer(Main.plugin.getServer().getOfflinePlayer(p.getUniqueId()), sum);

        // Bet keeps the chosen player's UUID and the amount.
        duel.getBets().put(p.getUniqueId(), new Bet(t.getUniqueId(), sum));

        p.sendMessage(Util.getStringFromConfig("Bet-Placed").replace("{name}", t.getName()).replace("{sum}", sum + ""));
        return true;
    }
}
