// Stand-in of the economy API: the calls the plug-in makes. standin.StandInServer provides it as "Vault".
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);
    void withdrawPlayer(OfflinePlayer player, double amount);
    void depositPlayer(OfflinePlayer player, double amount);
}
