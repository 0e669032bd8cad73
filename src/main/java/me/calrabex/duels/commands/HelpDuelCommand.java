/*
 * Sends each line of the config's Help list to the calling player with color codes translated;
 * consoles are refused.
 */
package me.calrabex.duels.commands;

import java.util.List;

import me.calrabex.duels.Main;
import me.calrabex.duels.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelpDuelCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Main.plugin.getServer().getConsoleSender().sendMessage(Util.color("&c&lOnly players can do this!"));
            return true;
        }

        Player p = (Player) sender;

        // Bukkit returns an empty list for a missing Help key, and then nothing is sent.
        List<String> help = Main.plugin.getConfig().getStringList("Help");
        for (int i = 0; i < help.size(); i++) {
            // Each entry is colored in place before any line is sent.
            help.set(i, Util.color(help.get(i)));
        }

        for (String message : help) {
            p.sendMessage(message);
        }
        return true;
    }
}
