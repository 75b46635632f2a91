/*
 * Runs the village talks through typed numbers: 1 healer, 2 smith, 3 swordsman, 4 the man, 5
 * stamina trainer. A number opens a talk in GameState.Talk and the next line answers it, after
 * which the game returns to GameState.Play. Each test enters through inVillage with a chosen
 * amount of money and checks the prices and stat changes.
 */
package de.jaldezo.purpulesjourney;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class VillageTest extends TypedCommands {

    @Test
    public void healerChecksTheAmountAndTakesFourMoneyAPoint() {
        Map map = inVillage(100);
        // With health 5 and a max of 10, 6 points exceed what is missing and 0 is refused; the
        // talk stays open for another amount.
        map.player.stats[3] = 5;
        assertTrue(type("1").endsWith(text(R.string.healer)));
        assertTrue(type("6").endsWith(text(R.string.healerfalse)));
        assertTrue(type("0").endsWith(text(R.string.healerfalse)));
        assertEquals(GameState.Talk, activity.gameState);
        assertTrue(type("3").endsWith(text(R.string.healerok)));
        // Three points at four money each: 100 - 12 = 88, and health goes from 5 to 8.
        assertEquals(88, map.player.currentMoney);
        assertEquals(8, map.player.stats[3]);
        assertEquals(GameState.Play, activity.gameState);
        type("1");
        // full heals the remaining two points for 8, leaving 80 money and health 10; with health
        // already full, a later y gets the healer's exception reply and ends the talk.
        assertTrue(type("full").endsWith(text(R.string.healerok)));
        assertEquals(80, map.player.currentMoney);
        assertEquals(10, map.player.stats[3]);
        type("1");
        assertTrue(type("y").endsWith(text(R.string.healerexception)));
        assertEquals(GameState.Play, activity.gameState);
    }

    @Test
    public void withoutTheMoneyNobodySellsAnything() {
        // Each price is tried one money short: 7 cannot pay two points (8) or a full heal, and
        // 249, 349 and 199 fall short for the smith, swordsman and stamina trainer; money and
        // stats must stay unchanged.
        Map map = inVillage(7);
        map.player.stats[3] = 5;
        int[] stats = map.player.stats.clone();
        type("1");
        assertTrue(type("2").endsWith(text(R.string.healernomoney)));
        type("1");
        assertTrue(type("full").endsWith(text(R.string.healernomoney)));
        map.player.currentMoney = 249;
        type("2");
        assertTrue(type("y").endsWith(text(R.string.smithnomoney)));
        map.player.currentMoney = 349;
        type("3");
        assertTrue(type("y").endsWith(text(R.string.swordsmannomoney)));
        map.player.currentMoney = 199;
        type("5");
        assertTrue(type("y").endsWith(text(R.string.staminanomoney)));
        assertEquals(199, map.player.currentMoney);
        assertArrayEquals(stats, map.player.stats);
        assertEquals(GameState.Play, activity.gameState);
    }

    @Test
    public void smithRaisesAttackOrDefenceFor250() {
        Map map = inVillage(250);
        int[] stats = map.player.stats.clone();
        assertTrue(type("2").endsWith(text(R.string.smith)));
        // The smith raises attack or defence; the test accepts either reply and raises the
        // matching expected stat, so every other stat must stay equal.
        String answer = type("y");
        assertEquals(0, map.player.currentMoney);
        if (answer.endsWith(text(R.string.smithatk))) {
            stats[0]++;
        } else {
            assertTrue(answer.endsWith(text(R.string.smithdef)));
            stats[1]++;
        }
        assertArrayEquals(stats, map.player.stats);
    }

    @Test
    public void swordsmanRaisesAttackPowerFor350() {
        Map map = inVillage(350);
        int power = map.player.stats[2];
        assertTrue(type("3").endsWith(text(R.string.swordsman)));
        assertTrue(type("y").endsWith(text(R.string.swordsmanok)));
        assertEquals(0, map.player.currentMoney);
        assertEquals(power + 1, map.player.stats[2]);
    }

    @Test
    public void staminaTrainerRaisesMaxHealthFiveToTenFor200() {
        Map map = inVillage(200);
        assertTrue(type("5").endsWith(text(R.string.stamina)));
        String answer = type("y");
        // Max health is 10 on a new game, so the bonus is its rise, and health is expected to end
        // at 10.
        int bonus = map.player.stats[4] - 10;
        assertTrue(bonus >= 5 && bonus <= 10);
        assertTrue(answer.endsWith(text(R.string.staminaok, bonus)));
        assertEquals(10, map.player.stats[3]);
        assertEquals(0, map.player.currentMoney);
    }

    @Test
    public void theManStartsTheNextAreaOnceTheTreasureIsFound() {
        Map map = inVillage(0);
        assertTrue(type("4").endsWith(text(R.string.man)));
        // Before the dungeon treasure is collected the man refuses, and the map stays the same
        // object.
        assertTrue(type("y").endsWith(text(R.string.manfalse)));
        assertSame(map, activity.map);
        map.dungeon1.treasure.collect();
        type("4");
        assertTrue(type("y").contains("The man: Well done!"));
        assertEquals("Area: 2", score());
        // After the treasure, the man builds a new map for area 2 that keeps the same Player
        // object, now out of the village and free to move.
        assertNotSame(map, activity.map);
        assertEquals(2, activity.map.level);
        assertSame(map.player, activity.map.player);
        assertFalse(map.player.InVillage);
        assertEquals(GameState.Play, activity.gameState);
        assertFalse(type("north").endsWith(text(R.string.cantmove)));
    }

    @Test
    public void talksEndWithNOrLeaveAndRefuseOtherAnswers() {
        inVillage(0);
        type("2");
        // An unrecognised answer is invalid and keeps GameState.Talk, while n and leave both end
        // the talk.
        assertTrue(type("maybe").endsWith(text(R.string.invalid)));
        assertEquals(GameState.Talk, activity.gameState);
        assertTrue(type("n").endsWith(text(R.string.leftperson)));
        type("1");
        assertTrue(type("leave").endsWith(text(R.string.leftperson)));
        assertEquals(GameState.Play, activity.gameState);
        type("leave");
        // Once out of the village, a number is just an invalid command.
        assertTrue(type("1").endsWith(text(R.string.invalid)));
    }
}
