/*
 * Drives the fight and run commands against a prepared enemy and checks the rewards, what a loss
 * removes, and that a hopeless fight still ends. fighting() starts a game at cell (1, 1),
 * overwrites both stat arrays and raises IsFighting, so each test begins mid-fight without a
 * random encounter.
 */
package de.jaldezo.purpulesjourney;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FightTest extends TypedCommands {

    private Map fighting(int[] playerStats, int[] enemyStats) {
        Map map = gameAt(1, 1);
        map.player.stats = playerStats;
        map.enemy.stats = enemyStats;
        map.player.IsFighting = true;
        return map;
    }

    @Test
    public void aWonFightPays11To15() {
        // The player's stats dwarf the enemy's four values, so one fight command is expected to
        // win.
        Map map = fighting(new int[] {100, 100, 5, 10, 10}, new int[] {1, 1, 1, 3});
        String answer = type("f");
        int drop = map.player.currentMoney;
        assertTrue(drop >= 11 && drop <= 15);
        // A win adds the drop to both current and total money, which start equal on a fresh game:
        // a drop of 13 leaves 13 in each.
        assertEquals(drop, map.player.totalMoney);
        assertTrue(answer.endsWith(text(R.string.fightwin, drop)));
        assertFalse(map.player.IsFighting);
        assertTrue(type("fight").endsWith(text(R.string.cantfight)));
        assertTrue(type("run").endsWith(text(R.string.cantrun)));
    }

    @Test
    public void aLostFightDeletesTheSave() {
        Map map = fighting(new int[] {1, 1, 1, 5, 10}, new int[] {100, 100, 5, 100});
        map.player.totalMoney = 21;
        // The save is written first so that the check after the loss shows the loss deleted it;
        // the loss text carries the totalMoney of 21 set above.
        BasicComs.saveGame(activity, map, activity.getResources(), 1);
        assertTrue(type("fight").endsWith(text(R.string.fightlose1, 1, 21, 3)));
        assertFalse(saved());
        assertTrue(map.player.IsFighting);
    }

    @Test
    public void runEscapesOrTheEnemyStrikesFirst() {
        Map map = fighting(new int[] {100, 100, 5, 10, 10}, new int[] {1, 1, 1, 3});
        String answer = type("run");
        assertFalse(map.player.IsFighting);
        assertTrue(answer.endsWith(text(R.string.runwin)) || answer.endsWith(text(R.string.runlose)
                + "\n" + text(R.string.fightwin, map.player.currentMoney)));
    }

    /**
     * A fight that never ends spins without heeding an interrupt, so a JUnit timeout can't stop
     * it: the watchdog ends the test run instead.
     */
    @Test
    public void aWeakPlayerAgainstAWaterSpiritStillGetsAnEnd() throws Exception {
        // A null enemy stat array does no harm here because the next line replaces the enemy as a
        // whole.
        Map map = fighting(new int[] {1, 2, 1, 10, 10}, null);
        map.enemy = new Enemy(5, 1, map.player);
        // The watchdog halts the JVM after 20 seconds unless the fight returns first and
        // interrupts it; as a daemon thread it cannot keep the run alive by itself.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(20000);
                System.err.println("FightTest: the fight never ended");
                Runtime.getRuntime().halt(1);
            } catch (InterruptedException ended) {
                // the fight ended in time
            }
        });
        watchdog.setDaemon(true);
        watchdog.start();
        String answer = type("fight");
        watchdog.interrupt();
        // The loss message is expected with 0 as its second argument, since this player's
        // totalMoney was never raised.
        assertTrue(answer.endsWith(text(R.string.fightwin, map.player.currentMoney))
                || answer.endsWith(text(R.string.fightlose1, 1, 0, 3)));
    }
}
