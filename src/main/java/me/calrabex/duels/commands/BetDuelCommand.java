/*
 * Sends a bet duel request after a series of checks. The config must allow bet duels, the sender
 * must be off cooldown, the target must be another online player, and no request may be pending
 * between the two in either direction. They must be in the same world within 5 blocks, neither may
 * be dueling, and both must afford the stake. The stored DuelRequest has bets enabled and holds
 * the sender's stake. Nothing is withdrawn here, since AcceptDuelCommand charges both players on
 * acceptance. A scheduled task drops the request after 120 seconds, and the sender gets a cooldown
 * of 15.
 */
package me.calrabex.duels.commands;

import me.calrabex.duels.Main;
import me.calrabex.duels.objects.Bet;
import me.calrabex.duels.objects.DuelRequest;
import me.calrabex.duels.util.DuelUtil;
import me.calrabex.duels.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BetDuelCommand implements CommandExecutor {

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

        // The map holds the remaining cooldown, which the message shows; while the sender has an
        // entry, no request of either kind can be sent.
        if (Main.data.getCoolDownMap().containsKey(p.getUniqueId())) {
            p.sendMessage(Util.getStringFromConfig("Cooldown-Error")
                    .replace("{cooldown}", Main.data.getCoolDownMap().get(p.getUniqueId()) + ""));
            return true;
        }

        if (args.length != 2) {
            p.sendMessage(Util.getStringFromConfig("Bet-Duel-Usage"));
            return true;
        }

        Player t = Main.plugin.getServer().getPlayer(args[0]);

        if (t == null || !t.isOnline()) {
            p.sendMessage(Util.getStringFromConfig("Invalid-Player"));
            return true;
        }

        if (t.getUniqueId().equals(p.getUniqueId())) {
            p.sendMessage(Util.getStringFromConfig("Self-Duel-Error"));
            return true;
        }

        // Pending requests in either direction block a new one, so each pair of players has at
        // most one request at a time.
        if (Main.data.getDuelRequestsArray().stream()
                .anyMatch(r -> r.getSender().equals(p.getUniqueId()) && r.getReceiver().equals(t.getUniqueId()))) {
            p.sendMessage(Util.getStringFromConfig("Request-Already-Sent"));
            return true;
        }

        if (Main.data.getDuelRequestsArray().stream()
                .anyMatch(r -> r.getSender().equals(t.getUniqueId()) && r.getReceiver().equals(p.getUniqueId()))) {
            p.sendMessage(Util.getStringFromConfig("Request-Already-Received"));
            return true;
        }

        // The world check comes first because Location.distance throws for locations in different
        // worlds.
        if (!p.getLocation().getWorld().getName().equals(t.getLocation().getWorld().getName())) {
            p.sendMessage(Util.getStringFromConfig("Location-Error"));
            return true;
        }

        if (p.getLocation().distance(t.getLocation()) > 5) {
            p.sendMessage(Util.getStringFromConfig("Location-Error"));
            return true;
        }

        if (DuelUtil.playerIsInDuel(p)) {
            p.sendMessage(Util.getStringFromConfig("Already-Dueling"));
            return true;
        }

        if (DuelUtil.playerIsInDuel(t)) {
            p.sendMessage(Util.getStringFromConfig("Receiver-Already-Dueling"));
            return true;
        }

        if (!Util.isInteger(args[1])) {
            p.sendMessage(Util.getStringFromConfig("Invalid-Bet-Sum"));
            return true;
        }

        // Parsed only after Util.isInteger has accepted the text.
        int sum = Integer.parseInt(args[1]);

        // Example: with Max-Bet 500, a sum of 500 passes and 501 is rejected; 0 is accepted.
        if (sum < 0 || sum > Main.plugin.getConfig().getInt("Max-Bet")) {
            p.sendMessage(Util.getStringFromConfig("Bet-Sum-Limit-Exceeded"));
            return true;
        }

        if (Main.econ.getBalance(Main.plugin.getServer().getOfflinePlayer(p.getUniqueId())) < sum) {
            p.sendMessage(Util.getStringFromConfig("Not-Enough-Funds"));
            return true;
        }

        // Balances are only checked here. They are checked again on acceptance, because either
        // balance may change while the request waits.
        if (Main.econ.getBalance(Main.plugin.getServer().getOfflinePlayer(t.getUniqueId())) < sum) {
            p.sendMessage(Util.getStringFromConfig("Receiver-Not-Enough-Funds"));
            return true;
        }

        DuelRequest request = new DuelRequest(p.getUniqueId(), t.getUniqueId(), true);

        // The stake is stored under the sender's UUID, which is where AcceptDuelCommand looks it
        // up.
        request.getBets().put(p.getUniqueId(), new Bet(p.getUniqueId(), sum));

        Main.data.getDuelRequestsArray().add(request);

        // 20 * 120 ticks is 2400 ticks, or 120 seconds at the normal 20 ticks per second; removal
        // by identity leaves any newer request in place.
        Main.plugin.getServer().getScheduler().runTaskLater(Main.plugin, () -> Main.data.getDuelRequestsArray().remove(request), 20 * 120);

        // The cooldown is set only after the request is stored, so a failed attempt costs no
        // cooldown.
        Main.data.getCoolDownMap().put(p.getUniqueId(), 15);

        p.sendMessage(Util.getStringFromConfig("Bet-Duel-Request-Sent")
                .replace("{name}", t.getName()).replace("{sum}", sum + ""));
        t.sendMessage(Util.getStringFromConfig("Bet-Duel-Request-Received")
                .replace("{name}", p.getName()).replace("{sum}", sum + ""));
        return true;
    }
}
