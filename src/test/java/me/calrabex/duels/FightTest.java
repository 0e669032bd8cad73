/*
 * Plays whole duels between Alice and Bob and checks what the fight allows and how it ends:
 * startDuel sets both up with a bow and a speed effect on Alice, and assertEnded checks one shared
 * end state after each way of losing, whether a lethal hit, other lethal damage or quitting. Hits,
 * mob damage and moves are fed in as console lines, and the printed health or Cancelled line shows
 * whether each event went through.
 */
package me.calrabex.duels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class FightTest extends ServerTest {

    /**
     * Set by startDuel and read by assertEnded, so each test calls startDuel first.
     */
    private Player alice, bob;

    /** Alice sends, Bob accepts; Alice keeps a bow in slot 3 outside the duel and has an effect. */
    private void startDuel(String... waitForStart) {
        run("join Alice", "join Bob", "join Carol");
        alice = player("Alice");
        bob = player("Bob");
        alice.getInventory().setItem(3, new ItemStack(Material.BOW));
        alice.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 1));
        run("Alice /duel Bob", "Bob /acceptduel Alice");
        run(waitForStart);
    }

    private void assertEnded(String out, String winner, String loser) {
        assertTrue(out.contains("[" + winner + "] You won the duel!") && out.contains("[" + loser + "] You lost the duel."));
        // The end must remove the duel, give back Alice's bow, leave the shared kit array
        // unchanged, empty Bob's kit slot, bring the two healths to a total of 40, make the winner
        // visible to Carol again and start a cool-down for both.
        assertTrue(Main.data.getDuelsMap().isEmpty());
        assertEquals(Material.BOW, alice.getInventory().getItem(3).getType());
        assertEquals(Material.STONE_SWORD, Main.kit[0].getType());
        assertNull(bob.getInventory().getItem(0));
        assertEquals(40, alice.getHealth() + bob.getHealth());
        // Alice's speed effect, added before the duel, is not given back.
        assertTrue(alice.getActivePotionEffects().isEmpty());
        assertTrue(player("Carol").canSee(player(winner)));
        assertTrue(Main.data.getCoolDownMap().keySet().containsAll(List.of(alice.getUniqueId(), bob.getUniqueId())));
    }

    @Test
    void hitsBeforeTheStartAndMobsAreCancelledALethalHitWins() {
        startDuel();
        assertTrue(run("hit Alice Bob 5").contains("Bob has health 20.0"));
        // Hits in either direction between a fighter and bystander Carol are cancelled, leaving
        // both at 20.
        assertTrue(run("hit Carol Bob 5", "hit Bob Carol 5").endsWith("Bob has health 20.0\nCancelled: Carol takes 5.0 damage\nCarol has health 20.0\n"));
        run("wait 5");
        // After the start, mob damage to a fighter is still cancelled while Alice's hit goes
        // through.
        assertTrue(run("mob Bob 5").contains("Bob has health 20.0"));
        assertTrue(run("hit Alice Bob 5").contains("Bob has health 15.0"));

        // Bob is at 15, so another 15 is lethal and Alice wins.
        assertEnded(run("hit Alice Bob 15"), "Alice", "Bob");
    }

    @Test
    void lethalOtherDamageWinsForTheOtherFighter() {
        startDuel("wait 5");
        assertTrue(run("hurt Bob 5 FALL").contains("Bob has health 15.0"));
        assertEnded(run("hurt Bob 15 FALL"), "Alice", "Bob");

        // The 15-second wait lets both fighters' cool-downs run out before the rematch; 30 lava
        // damage is over Alice's 20 health.
        run("wait 15", "Alice /duel Bob", "Bob /acceptduel Alice", "wait 5");
        assertEnded(run("hurt Alice 30 LAVA"), "Bob", "Alice");
    }

    @Test
    void quittingLosesTheDuel() {
        startDuel("wait 5");
        assertEnded(run("quit Bob"), "Alice", "Bob");

        // Bob must join again after quitting before the rematch can be sent.
        run("wait 15", "join Bob", "Alice /duel Bob", "Bob /acceptduel Alice", "wait 5");
        assertEnded(run("quit Alice"), "Bob", "Alice");
    }

    @Test
    void duellistsCannotDropBreakPlaceOrMoveBeforeTheStart() {
        startDuel();
        // Dave joins after the acceptance and cannot see either fighter, though Carol, already
        // online, saw them until the start.
        String out = run("drop Alice", "break Bob", "place Alice", "break Carol", "move Alice 3 64 0", "join Dave");
        assertTrue(out.contains("Cancelled: Alice dropped") && out.contains("Cancelled: Bob broke") && out.contains("Cancelled: Alice placed"));
        assertTrue(out.contains("\nCarol broke a block") && out.contains("Cancelled: Alice moved"));
        assertFalse(player("Dave").canSee(player("Alice")) || player("Dave").canSee(player("Bob")));

        assertTrue(run("wait 5", "move Alice 3 64 0").contains("\nAlice moved"));
        // Moving becomes free at the start, but dropping items stays cancelled.
        assertTrue(run("drop Alice").contains("Cancelled"));
    }

    @Test
    void movementBeforeTheStartCanBeAllowed() throws Exception {
        // MoveEvent is registered only when the setting is false, so the config file on disk is
        // rewritten and the server restarted instead of changing the value in memory.
        server.stop();
        Path config = folder.resolve("Duels/config.yml");
        Files.writeString(config, Files.readString(config).replace("Allow-Movement-Before-Start: false", "Allow-Movement-Before-Start: true"));
        start();

        startDuel();
        // startsWith: no Cancelled line is printed ahead of the move.
        assertTrue(run("move Alice 3 64 0").startsWith("Alice moved"));
    }
}
