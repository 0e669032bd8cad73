/*
 * Checks bet duels and bystander bets end to end by typing console lines: five players join with
 * $100 each, two of them duel for a stake, others bet on a fighter, and balances and chat lines
 * are compared after the countdown and the win. Each test starts on a fresh server, so balances
 * never carry over between tests.
 */
package me.calrabex.duels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BetTest extends ServerTest {

    @BeforeEach
    void joinWithMoney() {
        for (String name : List.of("Alice", "Bob", "Carol", "Dave", "Erin")) run("join " + name, "money " + name + " 100");
    }

    @Test
    void betduelWithdrawsBothStakesAndCountsDownFifteenSeconds() {
        assertTrue(run("Alice /betduel Bob 40").contains("[Bob] Alice challenges you to a duel for $40."));
        String out = run("Bob /acceptduel Alice", "wait 14");

        // The start announcement reaches bystanders such as Carol but not the two fighters.
        assertTrue(out.contains("[Carol] Alice and Bob start a bet duel.") && !out.contains("[Alice] Alice and Bob"));
        // Stakes leave both accounts on acceptance: 100 − 40 leaves 60 each while the countdown
        // still runs.
        assertEquals(60, balance("Alice"));
        assertEquals(60, balance("Bob"));
        // After 14 of the 15 seconds no fight has begun; the fifteenth wait brings it.
        assertFalse(out.contains("Fight!"));
        assertTrue(run("wait 1").contains("[Alice] Fight!"));
    }

    @Test
    void betRefusals() {
        // Alice and Erin start a plain duel and Bob and Carol a bet duel, so each refusal below
        // has a duel of the right kind to aim at.
        run("Alice /duel Erin", "Erin /acceptduel Alice", "Bob /betduel Carol 10", "Carol /acceptduel Bob");

        assertTrue(run("Dave /bet Bob").contains("[Dave] Usage: /bet <player> <sum>"));
        assertTrue(run("Dave /bet Zed 10").contains("[Dave] That player is not online."));
        assertTrue(run("Dave /bet Dave 10").contains("[Dave] You cannot bet on yourself."));
        assertTrue(run("Dave /bet Alice 10").contains("[Dave] That duel takes no bets."));
        // Erin is herself duelling, yet the refusal she gets concerns only Dave not being in a
        // duel.
        assertTrue(run("Erin /bet Dave 10").contains("[Erin] That player is not in a duel."));
        assertTrue(run("Carol /bet Bob 10").contains("[Carol] You cannot bet on your own duel."));
        assertTrue(run("Bob /bet Carol 10").contains("[Bob] You cannot bet on your own duel."));
        assertTrue(run("Dave /bet Bob ten").contains("[Dave] The sum must be a whole number."));
        // 1001 fails the range check while 101 passes it and fails on money, so the maximum bet
        // lies from 101 to 1000 and is checked before the balance.
        assertTrue(run("Dave /bet Bob 1001").contains("[Dave] The sum must be from 0 to the maximum bet."));
        assertTrue(run("Dave /bet Bob 101").contains("[Dave] You do not have enough money."));
        assertTrue(run("Dave /bet Carol 10").contains("[Dave] You bet $10 on Carol."));
        // The one-bet rule is per duel, not per fighter: Dave's earlier bet was on Carol.
        assertTrue(run("Dave /bet Bob 10").contains("[Dave] You can only place one bet on a duel."));
        assertTrue(run("wait 15", "Erin /bet Bob 10").contains("[Erin] That duel has already started."));
        // Erin's next attempt gets this refusal instead of the started one, so the switch is
        // checked ahead of the start.
        Main.plugin.getConfig().set("Allow-Bet-Duels", false);
        assertTrue(run("Erin /bet Bob 10").contains("[Erin] Bet duels are turned off."));
    }

    @Test
    void betsSettleWhenTheDuelIsWon() {
        run("Alice /betduel Bob 40", "Bob /acceptduel Alice", "Carol /bet Bob 50", "Erin /bet Bob 10", "Dave /bet Alice 30", "wait 15");

        String out = run("hit Bob Alice 20");
        // Before the win Carol has 50, Erin 90 and Dave 70; Bob's 20-damage hit kills Alice, Bob
        // takes both stakes (60 + 80 = 140), Carol gets 60 + half of Dave's 30 = 75 (125), Erin 12
        // + 15 = 27 (117), and Dave and Alice stay at 70 and 60.
        assertTrue(out.contains("[Dave] Bob won the duel of Alice and Bob: you lost your bet."));
        assertTrue(out.contains("[Carol] Bob won the duel of Alice and Bob: you get $75.0."));
        // Each bystander who bet on the winner: 1.2 times the bet plus an equal share of the losing bets.
        assertEquals(List.of(60.0, 140.0, 125.0, 70.0, 117.0),
                List.of(balance("Alice"), balance("Bob"), balance("Carol"), balance("Dave"), balance("Erin")));
    }
}
