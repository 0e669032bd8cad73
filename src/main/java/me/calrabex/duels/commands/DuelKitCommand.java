/*
 * Opens the kit editor for the calling player. It does so only when no online player, the caller
 * included, has any of the four kit editor inventories open, so at most one player edits the
 * shared kit at a time.
 */
package me.calrabex.duels.commands;

import java.util.Arrays;

import me.calrabex.duels.Main;
import me.calrabex.duels.util.MenuUtil;
import me.calrabex.duels.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DuelKitCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Main.plugin.getServer().getConsoleSender().sendMessage(Util.color("&c&lOnly players can do this!"));
            return true;
        }

        Player p = (Player) sender;

        // Titles are compared after Util.color, so they must match the open views' titles exactly,
        // color codes included.
        String[] titles = {Util.color("&8Duel Kit"), Util.color("&8Duel Kit Contents"),
                Util.color("&8Duel Kit Armor"), Util.color("&8Duel Kit OffHand")};
        if (Main.plugin.getServer().getOnlinePlayers().stream()
                .anyMatch(t -> Arrays.asList(titles).contains(t.getOpenInventory().getTitle()))) {
            p.sendMessage(Util.getStringFromConfig("Already-Editing-Kit"));
            return true;
        }

        MenuUtil.openKitInventory(p);
        return true;
    }
}
