/*
 * Drives the duel commands through typed console lines and checks chat output and plug-in state:
 * the help text, request expiry after 120 one-second waits, the refusals of /duel and /betduel,
 * and a plain duel from acceptance through its five-second countdown to a draw. Config values are
 * changed in memory with getConfig().set mid-test, and the next command already sees them.
 */
package me.calrabex.duels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class DuelCommandTest extends ServerTest {

    @Test
    void helpduelSendsTheHelpLines() {
        run("join Alice");
        String out = run("Alice /helpduel");

        // The config has six help lines, so the loop checks a known number of messages.
        assertEquals(6, Main.plugin.getConfig().getStringList("Help").size());
        for (String line : Main.plugin.getConfig().getStringList("Help")) {
            // Help lines carry & colour codes that do not reach the console output, so the
            // expected text drops each & and the character after it.
            assertTrue(out.contains("[Alice] " + line.replaceAll("&.", "")));
        }
    }

    @Test
    void duelSendsARequestThatExpiresAfterTwoMinutes() {
        run("join Alice", "join Bob");

        assertTrue(run("Alice /duel Bob").contains("[Bob] Alice challenges you to a duel."));
        run("wait 119");
        // At 119 seconds the request is still stored; the 120th removes it, as the refusal below
        // shows.
        assertEquals(1, Main.data.getDuelRequestsArray().size());
        run("wait 1");
        assertTrue(run("Bob /acceptduel Alice").contains("[Bob] That player has not sent you a duel request."));

        // An earlier request's timer leaves a newer one between the same players alone.
        run("Alice /duel Bob", "quit Bob", "join Bob", "wait 60", "Alice /duel Bob", "wait 60");
        // A count of 1 means the second request exists, so it was accepted; had the first survived
        // Bob's quit, it would have been refused as a duplicate and the first timer would have
        // left 0.
        assertEquals(1, Main.data.getDuelRequestsArray().size());
    }

    @Test
    void duelRefusals() {
        // Dave, in another world, gets the same distance refusal as Carol, so another world counts
        // as out of range.
        run("join Alice", "join Bob", "join Carol world 5 64 1", "join Dave nether 0 64 0", "join Erin");

        // No player prefix: the console itself runs the command and is turned away.
        assertTrue(run("/duel Bob").contains("Only players can do this!"));
        assertTrue(run("Alice /duel").contains("[Alice] Usage: /duel <player>"));
        assertTrue(run("Alice /duel Zed").contains("[Alice] That player is not online."));
        assertTrue(run("Alice /duel Alice").contains("[Alice] You cannot duel yourself."));
        assertTrue(run("Alice /duel Carol").contains("[Alice] You must be within 5 blocks"));
        assertTrue(run("Alice /duel Dave").contains("[Alice] You must be within 5 blocks"));
        run("Alice /duel Bob");
        // The 15-second cool-down after sending a request blocks requests to anyone, not only to
        // Bob.
        assertTrue(run("Alice /duel Erin").contains("[Alice] Wait 15 seconds"));
        run("wait 15");
        assertTrue(run("Alice /duel Bob").contains("[Alice] You have already sent that player a duel request."));
        assertTrue(run("Bob /duel Alice").contains("[Bob] That player has already sent you a duel request."));
        run("Bob /acceptduel Alice");
        // Once the duel is accepted, sending and receiving requests are both refused for the
        // fighters.
        assertTrue(run("Alice /duel Erin").contains("[Alice] You are already in a duel."));
        assertTrue(run("Erin /duel Bob").contains("[Erin] That player is already in a duel."));
    }

    @Test
    void betduelRefusals() {
        run("join Alice", "join Bob", "money Alice 100", "money Bob 50");

        assertTrue(run("Alice /betduel Bob").contains("[Alice] Usage: /betduel <player> <sum>"));
        assertTrue(run("Alice /betduel Bob ten").contains("[Alice] The sum must be a whole number."));
        // -1 is refused while the message allows 0, so a zero stake passes the range check.
        assertTrue(run("Alice /betduel Bob -1").contains("[Alice] The sum must be from 0 to the maximum bet."));
        assertTrue(run("Alice /betduel Bob 1001").contains("[Alice] The sum must be from 0 to the maximum bet."));
        assertTrue(run("Alice /betduel Bob 101").contains("[Alice] You do not have enough money."));
        // 51 is within Alice's 100 but over Bob's 50, so the opponent's balance is checked after
        // the sender's.
        assertTrue(run("Alice /betduel Bob 51").contains("[Alice] The other player does not have enough money."));
        Main.plugin.getConfig().set("Allow-Bet-Duels", false);
        assertTrue(run("Alice /betduel Bob 10").contains("[Alice] Bet duels are turned off."));
    }

    @Test
    void acceptduelGivesTheKitCountsDownAndEndsAsADrawAfterDuelDuration() {
        run("join Alice", "join Bob", "join Carol");
        Player alice = player("Alice");
        alice.getInventory().setItem(3, new ItemStack(Material.BOW));
        alice.setHealth(7);
        Main.plugin.getConfig().set("Duel-Duration", 31);
        run("Alice /duel Bob");

        // A plain duel counts down 5 seconds, against 15 for a bet duel.
        assertFalse(run("Bob /acceptduel Alice", "wait 4").contains("Fight!"));
        // Accepting hands out the kit at once: the bow in slot 3 is gone and Alice's 7 health is
        // reset to 20.
        assertEquals(Material.STONE_SWORD, alice.getInventory().getItem(0).getType());
        assertNull(alice.getInventory().getItem(3));
        assertEquals(20, alice.getHealth());
        assertTrue(player("Carol").canSee(alice));
        assertTrue(run("wait 1").contains("[Bob] Fight!"));
        // Hiding starts only with the fight: the fighters and Carol then stop seeing each other in
        // both directions.
        assertFalse(player("Carol").canSee(alice) || alice.canSee(player("Carol")) || player("Carol").canSee(player("Bob")));

        String out = run("wait 61");
        // With Duel-Duration 31, countdown lines come at 30, 10 and 5 down to 1 within 61 waits
        // after the start, and the draw only on the 62nd.
        assertEquals(List.of("30", "10", "5", "4", "3", "2", "1"),
                Pattern.compile("\\[Alice] (\\d+) steps left").matcher(out).results().map(m -> m.group(1)).collect(Collectors.toList()));
        assertFalse(out.contains("draw"));
        out = run("wait 1");
        assertTrue(out.contains("[Alice] The duel ended in a draw.") && out.contains("[Bob] The duel ended in a draw."));
        // The draw gives back what Alice had before, including the bow in slot 3.
        assertEquals(Material.BOW, alice.getInventory().getItem(3).getType());
    }
}
