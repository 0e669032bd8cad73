// Stand-in of the server API: an online or offline player, with health 20, an inventory, an open view, potion effects and hidden players.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender, OfflinePlayer {
    private final Server server;
    private final String name;
    private final UUID id;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> potionEffects = new HashMap<>();
    private final Set<UUID> hidden = new HashSet<>();
    private InventoryView view;
    private Location location;
    private double health = 20;
    private float saturation = 20;
    private boolean online;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        closeInventory();
    }

    @Override
    public void sendMessage(String message) {
        server.getConsoleSender().sendMessage("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }
    @Override
    public UUID getUniqueId() {
        return id;
    }

    public boolean isOnline() {
        return online;
    }
    public void setOnline(boolean online) {
        this.online = online;
    }

    public Location getLocation() {
        return location;
    }
    public void setLocation(Location location) {
        this.location = location;
    }

    public double getHealth() {
        return health;
    }
    public void setHealth(double health) {
        // No range check here, unlike Bukkit, which throws IllegalArgumentException for health
        // below 0 or above the maximum.
        this.health = health;
    }
    public double getMaxHealth() {
        // Fixed at 20; on a real server it follows the max-health attribute.
        return 20;
    }
    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
    /** A copy, as on a real server. */
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(potionEffects.values());
    }
    public boolean addPotionEffect(PotionEffect effect) {
        return potionEffects.put(effect.getType(), effect) == null;
    }
    public void removePotionEffect(PotionEffectType type) {
        potionEffects.remove(type);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
    public InventoryView getOpenInventory() {
        return view;
    }
    public void openInventory(Inventory inventory) {
        view = new InventoryView(inventory);
    }
    /** Back to the player's own view, titled "Crafting" as on a real server. */
    public void closeInventory() {
        view = new InventoryView(new Inventory(5, "Crafting"));
    }

    public void hidePlayer(JavaPlugin plugin, Player player) {
        // The plugin is ignored; in Bukkit a player stays hidden until every plugin that hid them
        // shows them again.
        hidden.add(player.getUniqueId());
    }
    public void showPlayer(JavaPlugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }
}
