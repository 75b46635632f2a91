/*
 * Holds an enemy's four stats. They are picked by enemy type from the level and, for types 10 to
 * 12, from the player's stats.
 */
package de.jaldezo.purpulesjourney;

import java.util.Random;

public class Enemy {
	public int [] stats;
	private Random rnd;
	public Enemy() {
	stats = new int [] { 0, 0, 0, 0 };
	}
	/**
	 * level must be at least 1, since Random.nextInt(level) throws for 0. Stats at or below 0 are
	 * raised to 1: type 1 at level 1 gives {1, 0, 2, 1}, which becomes {1, 1, 2, 1}. A type
	 * outside 0 to 12 leaves stats null, so the loop below throws.
	 */
	public Enemy(int enemyType, int level, Player player) {
	rnd = new Random();
	switch(enemyType) {
	case 0: stats = new int[] { 1, 1, 1, 1 };break;
	case 1: stats = new int[] { level, level - 1, level + 1, rnd.nextInt(level) + 1 };break;
	case 2: stats = new int[] { level - 1, level, level, rnd.nextInt(level + 1) + 1 };break;
	case 3: stats = new int[] { level, level, level, rnd.nextInt(level) + 1 };break;
	case 4: stats = new int[] { level - 1, level + 1, level, rnd.nextInt(level) + 1 };break;
	case 5: stats = new int[] { level - 1, level + 2, level - 1, rnd.nextInt(level) + 1 };break;
	case 6: stats = new int[] { level + 1, level - 1, level, rnd.nextInt(level) + 1 };break;
	case 7: stats = new int[] { level + 1, level, level, rnd.nextInt(level) };break;
	case 8: stats = new int[] { level, level, level + 1, rnd.nextInt(level) };break;
	case 9: stats = new int[] { level, level - 1, level + 2, rnd.nextInt(level) };break;	
	case 10:stats = new int[] { player.stats[0] + 2, level, Math.round(player.stats[2] / 2), rnd.nextInt(level) + 1};break;
	case 11:stats = new int[] { player.stats[0] - 1, player.stats[1] - 2, level, rnd.nextInt(level) + 1 };break;
	case 12:stats = new int[] { level - 1, player.stats[1] - level, player.stats[2] - level, rnd.nextInt(level + 1) + 1};break;
	}
	 for (int i = 0; i < stats.length; i++) {
		 if (stats[i] <= 0 ) {
			 stats[i] = 1;
		 }
	 }
	}
	
}
