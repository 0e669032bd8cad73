/*
 * Lets a player accept a pending duel request from the named player, who must be the request's
 * sender. Both players must be in the same world within 5 blocks, and for bet duels each side pays
 * the sender's stake and other players hear an announcement. The duel is then stored in the duels
 * map, keyed by the sender, with the accepter as enemy. Every pending request involving either
 * player is dropped and the countdown starts.
 */
package me.calrabex.duels.commands;

import me.calrabex.duels.Main;
import me.calrabex.duels.objects.Bet;
import me.calrabex.duels.objects.Duel;
import me.calrabex.duels.objects.DuelRequest;
import me.calrabex.duels.util.DuelUtil;
import me.calrabex.duels.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AcceptDuelCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Main.plugin.getServer().getConsoleSender().sendMessage(Util.color("&c&lOnly players can do this!"));
            return true;
        }

        Player p = (Player) sender;

        if (args.length != 1) {
            p.sendMessage(Util.getStringFromConfig("Accept-Duel-Usage"));
            return true;
        }

        // p is the accepter, the request's receiver; t is the player who sent the request.
        Player t = Main.plugin.getServer().getPlayer(args[0]);

        if (t == null || !t.isOnline()) {
            p.sendMessage(Util.getStringFromConfig("Invalid-Player"));
            return true;
        }

        if (p.getUniqueId().equals(t.getUniqueId())) {
            p.sendMessage(Util.getStringFromConfig("Accept-Self-Duel-Error"));
            return true;
        }

        // Only a request in the t-to-p direction counts; a request p sent to t cannot be accepted
        // here.
        DuelRequest request = Main.data.getDuelRequestsArray().stream()
                .filter(r -> r.getSender().equals(t.getUniqueId()) && r.getReceiver().equals(p.getUniqueId()))
                .findFirst().orElse(null);

        if (request == null) {
            p.sendMessage(Util.getStringFromConfig("No-Duel-Request"));
            return true;
        }

        // Worlds are compared first because Location.distance throws when the two locations are in
        // different worlds.
        if (!t.getLocation().getWorld().getName().equals(p.getLocation().getWorld().getName())) {
            p.sendMessage(Util.getStringFromConfig("Location-Error"));
            return true;
        }

        if (t.getLocation().distance(p.getLocation()) > 5) {
            p.sendMessage(Util.getStringFromConfig("Location-Error"));
            return true;
        }

        if (request.isAllowingBets()) {
            // The stake is the sender's own bet, which BetDuelCommand stores under the sender's
            // UUID. Both players pay this same sum.
            int sum = request.getBets().get(t.getUniqueId()).getSum();

            if (Main.econ.getBalance(Main.plugin.getServer().getOfflinePlayer(p.getUniqueId())) < sum) {
                // A failed funds check discards the request, so the sender has to send a new one.
                Main.data.getDuelRequestsArray().remove(request);

                p.sendMessage(Util.getStringFromConfig("Not-Enough-Funds"));
                return true;
            }

            if (Main.econ.getBalance(Main.plugin.getServer().getOfflinePlayer(t.getUniqueId())) < sum) {
                Main.data.getDuelRequestsArray().remove(request);

                p.sendMessage(Util.getStringFromConfig("Receiver-Not-Enough-Funds"));
                return true;
            }

            // Everyone online except the two duelists receives the announcement.
            for (Player t2 : Main.plugin.getServer().getOnlinePlayers()) {
                if (t2.getUniqueId().equals(p.getUniqueId()) || t2.getUniqueId().equals(t.getUniqueId())) {
                    continue;
                }

                t2.sendMessage(Util.getStringFromConfig("Duel-Announcement")
                        .replace("{sender}", t.getName()).replace("{receiver}", p.getName()));
            }

            // Money is taken only here, after both balance checks pass; BetDuelCommand only
            // checked balances when the request was sent.
            Main.econ.withdrawPlayer(Main.plugin.getServer().getOfflinePlayer(p.getUniqueId()), sum);
            Main.econ.withdrawPlayer(Main.plugin.getServer().getOfflinePlayer(t.getUniqueId()), sum);
        }

        Main.data.getDuelsMap().put(t.getUniqueId(), new Duel(p.getUniqueId(), request.isAllowingBets()));
        if (request.isAllowingBets()) {
            // Only the sender's stake is copied into the duel's bets, under the sender's UUID; the
            // accepter's equal payment gets no separate entry.
            Main.data.getDuelsMap().get(t.getUniqueId()).getBets().put(t.getUniqueId(), request.getBets().get(t.getUniqueId()));
        }

        // Clears every pending request where either player is sender or receiver, including
        // requests with third players, so none of them can be accepted while this duel exists.
        Main.data.getDuelRequestsArray().removeIf(r -> r.getSender().equals(p.getUniqueId()) || r.getReceiver().equals(p.getUniqueId()));
        Main.data.getDuelRequestsArray().removeIf(r -> r.getSender().equals(t.getUniqueId()) || r.getReceiver().equals(t.getUniqueId()));

        DuelUtil.startDuelCountdown(t, p, request.isAllowingBets() ? 15 : 5);

        p.sendMessage(Util.getStringFromConfig("Duel-Starting"));
        t.sendMessage(Util.getStringFromConfig("Duel-Starting"));
        return true;
    }
}
