// The stand-in economy: balances kept per player UUID, which the stand-in server provides as the plug-in "Vault".
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.OfflinePlayer;

public class VaultEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    /** Refused when the balance is short. */
    @Override
    public void withdrawPlayer(OfflinePlayer player, double amount) {
        if (getBalance(player) >= amount) depositPlayer(player, -amount);
    }

    @Override
    public void depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) + amount);
    }
}
