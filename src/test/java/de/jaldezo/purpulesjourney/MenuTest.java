/*
 * Checks what lines typed in the menu state do: tutorial, newgame, load, and anything else. Games
 * are saved through the play commands and then left with one more line to return to the menu, so
 * load and newgame meet a real savefile.
 */
package de.jaldezo.purpulesjourney;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MenuTest extends TypedCommands {

    @Test
    public void tutorialStaysInTheMenu() {
        assertTrue(type("tutorial").endsWith(text(R.string.tutorial)));
        assertEquals(GameState.Menu, activity.gameState);
    }

    @Test
    public void newgameDeletesTheSaveAndTellsWhereThePlayerStands() {
        type("newgame");
        type("save");
        // Any line after a save returns to the menu, which is why this phrase works.
        type("back to the menu");
        assertTrue(saved());

        String answer = type("newgame");
        // A new game started from the menu deletes the savefile made above.
        assertFalse(saved());
        assertEquals(GameState.Play, activity.gameState);
        assertTrue(answer.endsWith(text(R.string.newcreated)
                + activity.map.tellPlayer(activity.getResources())));
    }

    @Test
    public void loadRestoresEverythingSavedThenDeletesTheSave() {
        Map map = gameAt(2, 3);
        // Level, stats, money, flags and the player's cell (row 2, column 3) all differ from a
        // fresh game before saving, so the load can be compared value by value.
        activity.level = 3;
        map.player.stats = new int[] {4, 5, 6, 7, 20};
        map.player.currentMoney = 33;
        map.player.totalMoney = 77;
        map.key1.collect();
        map.dungeon1.treasure.collect();
        type("save");
        type("back to the menu");
        // Setting level back to 1 shows that the loaded area number comes from the save and not
        // from the activity.
        activity.level = 1;

        assertTrue(type("load").endsWith(text(R.string.load)));
        Map loaded = activity.map;
        assertEquals("Area: 3", score());
        assertEquals(3, loaded.level);
        assertFalse(saved());
        assertArrayEquals(new int[] {4, 5, 6, 7, 20}, loaded.player.stats);
        assertEquals(33, loaded.player.currentMoney);
        assertEquals(77, loaded.player.totalMoney);
        assertTrue(loaded.key1.IsCollected);
        assertTrue(loaded.dungeon1.treasure.IsCollected);
        assertArrayEquals(map.field, loaded.field);
        assertArrayEquals(map.dungeon1.struct, loaded.dungeon1.struct);
        // Positions are compared as one array, X before Y for each object; the player's expected
        // pair 3, 2 is column 3, row 2 from gameAt(2, 3).
        assertArrayEquals(new int[] {3, 2, map.village.locationX, map.village.locationY,
                        map.dungeon1.location[1], map.dungeon1.location[0],
                        map.key1.locationX, map.key1.locationY,
                        map.dungeon1.treasure.locationX, map.dungeon1.treasure.locationY},
                new int[] {loaded.player.locationX, loaded.player.locationY,
                        loaded.village.locationX, loaded.village.locationY,
                        loaded.dungeon1.location[1], loaded.dungeon1.location[0],
                        loaded.key1.locationX, loaded.key1.locationY,
                        loaded.dungeon1.treasure.locationX, loaded.dungeon1.treasure.locationY});
        assertEquals("noerror", loaded.loadError);
    }

    @Test
    public void aSaveMadeBeforeTheKeyLoadsWithoutAnError() {
        type("newgame");
        type("save");
        type("back to the menu");
        type("load");
        // A save made before the key is collected loads with the key still uncollected, and the
        // error command reports noerror.
        assertFalse(activity.map.key1.IsCollected);
        assertTrue(type("error").endsWith("noerror"));
    }

    @Test
    public void loadWithoutSaveStartsFreshAndKeepsTheReason() {
        type("load");
        assertEquals(GameState.Play, activity.gameState);
        // Without a savefile, load still starts a game with health and max health at 10, and
        // loadError keeps a reason that the error command prints.
        assertArrayEquals(new int[] {10, 10}, new int[] {activity.map.player.stats[3],
                activity.map.player.stats[4]});
        assertNotEquals("noerror", activity.map.loadError);
        assertTrue(type("error").endsWith(activity.map.loadError));
    }

    @Test
    public void anythingElseIsInvalid() {
        assertTrue(type("north").endsWith(text(R.string.invalid)));
        assertEquals(GameState.Menu, activity.gameState);
    }
}
