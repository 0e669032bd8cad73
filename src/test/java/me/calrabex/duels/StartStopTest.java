/*
 * Checks the plug-in's enable and disable paths: startup writes config.yml, takes the registered
 * Economy provider and sets all six command executors, and stopping the server mid-duel ends that
 * duel as a draw with stakes and bets refunded. The second test registers a null economy provider
 * and expects the plug-in to turn itself off before any command is set.
 */
package me.calrabex.duels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class StartStopTest extends ServerTest {

    @Test
    void enablesThenDisablesEndingRunningDuelsAsDraws() {
        assertTrue(output.toString().contains("[Duels] The plugin has been enabled"));
        assertTrue(Files.exists(folder.resolve("Duels/config.yml")));
        assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), Main.econ);
        for (String command : List.of("duel", "betduel", "acceptduel", "bet", "duelkit", "helpduel")) {
            assertNotNull(Main.plugin.getCommand(command).getExecutor());
        }

        run("join Alice", "join Bob", "join Carol", "money Alice 100", "money Bob 100", "money Carol 100");
        player("Alice").getInventory().setItem(3, new ItemStack(Material.BOW));
        run("Alice /betduel Bob 40", "Bob /acceptduel Alice", "Carol /bet Alice 10", "wait 15");
        // Carol's 10 is taken when she bets; Alice and Bob are down to 60 each.
        assertEquals(90, balance("Carol"));
        output.reset();
        server.stop();

        assertTrue(output.toString().contains("[Duels] The plugin has been disabled"));
        assertTrue(Main.data.getDuelsMap().isEmpty());
        // Disabling refunds stakes and bets: 60 + 40 and 90 + 10 all come back to 100.
        assertEquals(List.of(100.0, 100.0, 100.0), List.of(balance("Alice"), balance("Bob"), balance("Carol")));
        assertEquals(Material.BOW, player("Alice").getInventory().getItem(3).getType());
        assertTrue(player("Carol").canSee(player("Alice")));
    }

    @Test
    void disablesItselfWithoutAnEconomy() throws ReflectiveOperationException {
        server.stop();
        // A new server whose output nobody reads, given a null Economy provider.
        server = new StandInServer(folder.toFile(), System.out);
        server.getServicesManager().register(Economy.class, null);

        assertFalse(server.load().isEnabled());
        // The plug-in gives up before setting any executor.
        assertNull(Main.plugin.getCommand("duel").getExecutor());
    }
}
