/*
 * Exercises the overworld commands typed during play: moves, lookaround, search, stats, enter and
 * leave, save, newgame, spawnkey, clear, and the reply to an unknown command. Most tests place the
 * player with gameAt and then set flags such as IsFighting or InVillage by hand to reach each
 * branch. The end of the output is checked against resource strings or the map's own description.
 */
package de.jaldezo.purpulesjourney;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class MapTest extends TypedCommands {

    @Test
    public void helpListsTheCommands() {
        type("newgame");
        assertTrue(type("help").endsWith(text(R.string.commandlist)));
    }

    @Test
    public void movesDescribeTheNewPlaceAndRefuseOceanFightsAndVillages() {
        Map map = gameAt(1, 1);
        // From row 1 north is refused, and east then moves to column 2 and replies with the
        // description of the new place.
        assertTrue(type("north").endsWith(text(R.string.cantgothere)));
        assertTrue(type("e").endsWith(map.tellPlayer(activity.getResources())));
        assertEquals(2, map.player.locationX);
        map.player.IsFighting = true;
        // With IsFighting raised a move is refused, and inside the village it is refused too, so
        // the player is still at row 1, column 2 afterwards.
        assertTrue(type("gosouth").endsWith(text(R.string.cantmove)));
        map.player.IsFighting = false;
        map.player.InVillage = true;
        assertTrue(type("west").endsWith(text(R.string.cantmove)));
        assertEquals(1, map.player.locationY);
        assertEquals(2, map.player.locationX);
    }

    @Test
    public void lookaroundDescribesThePlaceOrTheVillage() {
        Map map = gameAt(3, 3);
        // Both the spaced form and the joined form lookaround are accepted.
        assertTrue(type("look around").endsWith(map.tellPlayer(activity.getResources())));
        map.player.InVillage = true;
        assertTrue(type("lookaround").endsWith(text(R.string.lookvillage)));
        map.player.InVillage = false;
        map.player.IsFighting = true;
        assertTrue(type("lookaround").endsWith(text(R.string.cantmove)));
    }

    @Test
    public void searchFindsTheKeyWhereItLies() {
        Map map = gameAt(0, 0);
        // The player is put straight onto the key's cell so the search needs no walking.
        map.player.locationY = map.key1.locationY;
        map.player.locationX = map.key1.locationX;
        assertTrue(type("search").endsWith(text(R.string.foundkey)));
        assertTrue(map.key1.IsCollected);
    }

    @Test
    public void searchOnALakeWakesALizardmanOrAWaterSpirit() {
        Map map = gameAt(3, 3);
        // Cell (3, 3) gets tile 3, lake_3 in ScreenTest's TILES order, and the key is collected
        // beforehand so the search cannot find it instead.
        map.field[3][3] = 3;
        map.key1.collect();
        String answer = "";
        // Each search that starts no fight must report nothing found; the loop stops at the first
        // fight or after 60 tries, and the last reply must name one of the two attackers.
        for (int i = 0; i < 60 && !map.player.IsFighting; i++) {
            answer = type("search");
            if (!map.player.IsFighting) {
                assertTrue(answer.endsWith(text(R.string.foundnothing)));
            }
        }
        assertTrue(answer.endsWith(text(R.string.underattack, text(R.string.lizardman)))
                || answer.endsWith(text(R.string.underattack, text(R.string.waterspirit))));
        // Once under attack, search is refused just like a move.
        assertTrue(type("search").endsWith(text(R.string.cantmove)));
    }

    @Test
    public void statsShowsTheFiveStatsAndTheMoney() {
        Map map = gameAt(1, 1);
        map.player.stats = new int[] {4, 5, 6, 7, 20};
        map.player.currentMoney = 42;
        // The status lines follow the stats order: attack, defence, attack power, health and max
        // health, followed by the money.
        assertTrue(type("status").endsWith("Attack: 4\nDefence: 5\nAttack power: 6\n"
                + "Health: 7 of 20\nMoney: 42"));
    }

    @Test
    public void enterTakesTheVillageAndTheDungeonOnlyWithItsKey() {
        Map map = gameAt(0, 0);
        map.player.locationY = map.dungeon1.location[0];
        map.player.locationX = map.dungeon1.location[1];
        // Without the key the dungeon cell answers missingkey; after the same cell is overwritten
        // with tile 2, enter answers cantenter, so the tile under the player decides the reply.
        assertTrue(type("enter").endsWith(text(R.string.missingkey)));
        map.field[map.player.locationY][map.player.locationX] = 2;
        assertTrue(type("enter").endsWith(text(R.string.cantenter)));
        map.player.locationY = map.village.locationY;
        map.player.locationX = map.village.locationX;
        assertTrue(type("enter").endsWith(text(R.string.entervillage) + "\n"
                + text(R.string.lookvillage)));
        assertTrue(map.player.InVillage);
        // Entering the village sets InVillage but keeps GameState.Play.
        assertEquals(GameState.Play, activity.gameState);
    }

    @Test
    public void leaveLeavesTheVillageOnly() {
        Map map = inVillage(0);
        assertTrue(type("leave").endsWith(text(R.string.leftvillage)));
        assertFalse(map.player.InVillage);
        // Outside the village leave is refused.
        assertTrue(type("leave").endsWith(text(R.string.cantleave)));
    }

    @Test
    public void saveWritesTheGameAndTheNextLineGoesBackToTheMenu() {
        Map map = gameAt(1, 1);
        map.player.IsFighting = true;
        // During a fight save is invalid and writes no savefile.
        assertTrue(type("save").endsWith(text(R.string.invalid)));
        assertFalse(saved());
        map.player.IsFighting = false;
        assertTrue(type("save").endsWith(text(R.string.save)));
        assertTrue(saved());
        // After a save, any next line returns to the menu and replaces the output with the welcome
        // text.
        type("anything");
        assertEquals(text(R.string.welcome), output());
        assertEquals(GameState.Menu, activity.gameState);
    }

    @Test
    public void newgameInAGameMakesANewMapAtTheCurrentArea() {
        Map old = gameAt(1, 1);
        BasicComs.saveGame(activity, old, activity.getResources(), 1);
        // newgame within a game builds the new map for the activity's level, here 2, and the save
        // written before stays on disk.
        activity.level = 2;
        String answer = type("newgame");
        assertNotSame(old, activity.map);
        assertEquals(2, activity.map.level);
        assertTrue(answer.endsWith(activity.map.tellPlayer(activity.getResources())));
        assertTrue(saved());
    }

    @Test
    public void spawnkeyMovesAKeyFromTheVillageOnly() {
        Map map = gameAt(1, 1);
        map.key1.locationY = map.village.locationY;
        map.key1.locationX = map.village.locationX;
        assertTrue(type("spawnkey").endsWith(text(R.string.keyspawntrue)));
        // The moved key must land on a tile of 5 or less, below the village and dungeon tiles 6
        // and 7 in the TILES order; once the key is off the village cell, a second spawnkey is
        // refused.
        assertTrue(map.field[map.key1.locationY][map.key1.locationX] <= 5);
        assertTrue(type("spawnkey").endsWith(text(R.string.keyspawnfalse)));
    }

    @Test
    public void clearEmptiesTheOutput() {
        type("newgame");
        type("stats");
        type("clear");
        // After clear the output holds only two blank lines and the echoed command.
        assertEquals("\n\n> clear\n", output());
    }

    @Test
    public void unknownCommandIsNamed() {
        type("newgame");
        assertTrue(type("dance").endsWith(text(R.string.dontknowc, "dance")));
    }
}
