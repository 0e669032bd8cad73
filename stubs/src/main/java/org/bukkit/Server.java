// Stand-in of the server API: the server as the plug-in sees it. standin.StandInServer does the host's part.
package org.bukkit;

import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    protected final Map<UUID, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    /** Prints to the server's output with the colour codes stripped. */
    private final CommandSender console;

    public Server(PrintStream out) {
        console = message -> out.println(message.replaceAll("\u00a7.", ""));
    }

    public String getBukkitVersion() {
        return "1.20.4-R0.1-SNAPSHOT";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
    public ServicesManager getServicesManager() {
        return servicesManager;
    }
    public BukkitScheduler getScheduler() {
        return scheduler;
    }
    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
    }

    /**
     * Exact names only, ignoring case; Bukkit also falls back to an online player whose name
     * starts with the given text.
     */
    public Player getPlayer(String name) {
        return getOnlinePlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player getPlayer(UUID id) {
        Player p = players.get(id);
        return p != null && p.isOnline() ? p : null;
    }

    /** Every player who has joined once stays known here. */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        // Null for a player who never joined, unlike Bukkit, which always returns an
        // OfflinePlayer.
        return players.get(id);
    }

    public Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }
}
