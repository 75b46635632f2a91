/*
 * Checks dungeon play through typed commands: moving along the single hallway that inDungeon
 * carves into row 1, searching for the treasure, and which commands still work inside or during a
 * fight. Each test starts at the entrance cell. It compares the end of the output with resource
 * strings or with the dungeon's own description.
 */
package de.jaldezo.purpulesjourney;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DungeonTest extends TypedCommands {

    /**
     * Builds the expected reply to a dungeon move or look by asking the dungeon to describe itself
     * with the activity's resources.
     */
    private String inside(Map map) {
        return map.dungeon1.tellPlayer(activity.getResources());
    }

    @Test
    public void movesFollowTheHallwaysAndWestFromTheEntranceLeaves() {
        Map map = inDungeon();
        assertTrue(output().contains(text(R.string.enterdungeon) + "\n\n" + text(R.string.indungeon)));
        assertEquals(GameState.Dungeon, activity.gameState);
        assertTrue(type("north").endsWith(text(R.string.cantgothere)));
        assertTrue(type("east").endsWith(inside(map)));
        assertTrue(type("e").endsWith(inside(map)));
        assertTrue(type("east").endsWith(text(R.string.cantgothere)));
        // Two steps east from the entrance reach column 2, the last open cell of the hallway row
        // {1,1,1,0,...}, so the third east is refused and the column stays 2.
        assertEquals(2, map.dungeon1.playerPos[1]);
        type("west");
        type("west");
        // Two wests bring the player back to column 0, the entrance, and the third west leaves the
        // dungeon and returns to GameState.Play.
        assertTrue(type("west").endsWith(text(R.string.leftdungeon)));
        assertFalse(map.player.InDungeon);
        assertEquals(GameState.Play, activity.gameState);
        assertTrue(type("lookaround").endsWith(map.tellPlayer(activity.getResources())));
    }

    @Test
    public void searchFindsTheTreasureOnItsCellOnce() {
        Map map = inDungeon();
        map.dungeon1.treasure.locationY = 1;
        map.dungeon1.treasure.locationX = 2;
        type("east");
        // The first search at column 1 may start a fight instead of finding nothing, so either
        // outcome passes; the flag is then cleared so the next move is allowed.
        assertTrue(type("search").endsWith(text(R.string.foundnothing))
                || map.player.IsFighting);
        map.player.IsFighting = false;
        type("east");
        assertTrue(type("search").endsWith(text(R.string.foundtreasure)));
        assertTrue(map.dungeon1.IsCleared);
        // A second search on the cleared treasure cell must not find it again.
        assertFalse(type("search").endsWith(text(R.string.foundtreasure)));
    }

    @Test
    public void fightsAndTheOtherCommandsWorkInside() {
        Map map = inDungeon();
        type("east");
        assertTrue(type("lookaround").endsWith(inside(map)));
        assertTrue(type("help").endsWith(text(R.string.commandlist)));
        assertTrue(type("stats").endsWith(map.player.getStats(activity.getResources())));
        assertTrue(type("enter").endsWith(text(R.string.invalid)));
        // Player stats far above those of an Enemy built from 11 and 1 make the single fight
        // command end in a win.
        map.player.stats = new int[] {100, 100, 5, 10, 10};
        map.enemy = new Enemy(11, 1, map.player);
        map.player.IsFighting = true;
        assertTrue(type("west").endsWith(text(R.string.cantmove)));
        assertTrue(type("fight").endsWith(text(R.string.fightwin, map.player.currentMoney)));
        assertTrue(type("run").endsWith(text(R.string.cantrun)));
        type("clear");
        assertEquals("\n\n> clear\n", output());
    }
}
