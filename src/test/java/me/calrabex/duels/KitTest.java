/*
 * Edits the kit through the chest menus that /duelkit opens, clicking slots as a player would, and
 * checks Main.kit after each step. The kit holds 41 slots, with the chestplate in 37, boots in 39
 * and the off-hand item in 40, and the editors write the kit back on a save click, except the
 * contents clear button.
 */
package me.calrabex.duels;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class KitTest extends ServerTest {

    private static Material[] types(ItemStack[] items) {
        // Null slots stay null, so the arrays compare slot by slot, empty ones included.
        return Arrays.stream(items).map(item -> item == null ? null : item.getType()).toArray(Material[]::new);
    }

    private String title(String name) {
        // Drops the two characters ahead of the title text.
        return player(name).getOpenInventory().getTitle().substring(2);
    }

    @Test
    void contentsEditorSavesAndClearsAndOnlyOneEditorIsOpen() {
        run("join Alice", "join Bob", "Alice /duelkit");
        assertEquals("Duel Kit", title("Alice"));
        // Only one player may have the editor open at a time.
        assertTrue(run("Bob /duelkit").contains("[Bob] Someone is already editing the duel kit."));

        run("click Alice 11", "click Alice 5 DIAMOND_SWORD", "click Alice 0");
        assertEquals("Duel Kit Contents", title("Alice"));
        // Clicks change only the editor; the kit stays unchanged until the save click on slot 40.
        assertEquals(Material.STONE_SWORD, Main.kit[0].getType());
        run("click Alice 40");
        assertNull(Main.kit[0]);
        assertEquals(Material.DIAMOND_SWORD, Main.kit[5].getType());

        run("click Alice 39");
        // The clear click on slot 39 changes the kit at once, with no save, and leaves armor slot
        // 37 alone.
        assertNull(Main.kit[5]);
        assertNull(player("Alice").getOpenInventory().getTopInventory().getItem(1));
        assertEquals(Material.LEATHER_CHESTPLATE, Main.kit[37].getType());
        run("click Alice 41");
        assertEquals("Duel Kit", title("Alice"));
    }

    @Test
    void armorEditorKeepsOnlyPiecesOfTheRightKindAndOffHandEditorSaves() {
        run("join Alice", "Alice /duelkit", "click Alice 13", "click Alice 10 DIAMOND_BOOTS", "click Alice 16 DIAMOND_BOOTS", "click Alice 22");
        assertEquals("Duel Kit Armor", title("Alice"));
        // Both boots were placed, but only one pair is kept, in kit slot 39.
        assertArrayEquals(new Material[] {null, Material.LEATHER_CHESTPLATE, null, Material.DIAMOND_BOOTS}, types(Arrays.copyOfRange(Main.kit, 36, 40)));

        run("click Alice 21");
        assertEquals(Material.DIAMOND_BOOTS, Main.kit[39].getType());
        // Unlike the contents editor, the armor clear on slot 21 reaches the kit only once saved
        // with slot 22.
        run("click Alice 22");
        assertNull(Main.kit[37]);
        assertNull(Main.kit[39]);

        run("click Alice 23", "click Alice 15", "click Alice 4 SHIELD", "click Alice 2", "click Alice 6");
        // Slot 15 of the menu opens the off-hand editor; the shield saved there lands in kit slot
        // 40, and slot 6 leads back to the menu.
        assertEquals(Material.SHIELD, Main.kit[40].getType());
        assertEquals("Duel Kit", title("Alice"));
    }

    @Test
    void kitIsKeptAcrossRestarts() throws ReflectiveOperationException {
        Material[] defaultKit = new Material[41];
        defaultKit[0] = Material.STONE_SWORD;
        defaultKit[1] = Material.FISHING_ROD;
        defaultKit[2] = Material.GOLDEN_APPLE;
        defaultKit[37] = Material.LEATHER_CHESTPLATE;
        // With nothing stored yet, the plug-in starts from this default of four items.
        assertArrayEquals(defaultKit, types(Main.kit));

        run("join Alice", "Alice /duelkit", "click Alice 11", "click Alice 5 DIAMOND_SWORD", "click Alice 0", "click Alice 40");
        Material[] edited = types(Main.kit);
        server.stop();
        // Restarting in the same temporary folder keeps the data folder's database, so the edited
        // kit is loaded back.
        start();

        assertArrayEquals(edited, types(Main.kit));
        assertNull(Main.kit[0]);
        run("join Alice", "join Bob", "Alice /duel Bob", "Bob /acceptduel Alice");
        // A duel hands out the reloaded kit, with the sword in slot 5.
        assertEquals(Material.DIAMOND_SWORD, player("Alice").getInventory().getItem(5).getType());
    }
}
