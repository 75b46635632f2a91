/*
 * Holds the player's position, money, mode flags and combat stats, and resolves fights against an
 * Enemy turn by turn. fight alternates the static defend and attack helpers until one side's
 * health is 0 or below, then either pays out loot or, on death, deletes files through BasicComs.
 * run is a coin flip: the player either escapes or falls into a fight in which the enemy strikes
 * first.
 */
package de.jaldezo.purpulesjourney;

import android.content.Context;
import android.content.res.Resources;

import java.util.Random;

public class Player {
	
    private Random rnd;
	public int locationX;
	public int locationY;
	
	public int totalMoney;
	public int currentMoney;
	
	public Boolean IsFighting;
	public Boolean InVillage;
	public Boolean InDungeon;
	
    //Attack, Defense, Attackpower, Health, Maxhealth
	public int[] stats;
	
	public Player(){
		rnd = new Random();
		
		IsFighting = false;
		InVillage = false;
		InDungeon = false;
		
		setSpawn();
		
		stats = new int[]{rnd.nextInt(3) + 1, rnd.nextInt(3) + 1, rnd.nextInt(2) + 1, 10, 10};
	}

	public String run(Enemy enemy, Resources r, int level, Context con){
		String message;
		switch(rnd.nextInt(2)){
		case 0:
			IsFighting = false;
			message = new String(r.getString(R.string.runwin));
			break;
		case 1:
			IsFighting = false;
			message = new String(r.getString(R.string.runlose) +
					r.getString(R.string.newl) +
					fight(enemy, false, r, level, con));
			break;
		default:
			message = new String("");
			break;
		}
		return message;
	}
	/**
	 * With rndAtk false the enemy always attacks first. Loot is 11..15 and is added to both money
	 * totals. Any exception becomes its message text as the result.
	 */
	public String fight(Enemy enemy, Boolean rndAtk, Resources r, int level, Context con) {
		String message;
		try {
			int attacker = 0;
			
			if(rndAtk){
				attacker = rnd.nextInt(2);
			}
			
			do{
				switch(attacker){
				case 0: // Enemy attacks, then decide who attacks next
					stats = defend(enemy, this, rnd);
					attacker = 1;
					break;
				case 1: // Player attacks, then decide who attacks next
					enemy.stats = attack(enemy, this, rnd);
					attacker = 0;
					break;
				}
			}while(stats[3] > 0 && enemy.stats[3] > 0);

			// Check if enemy died and player didnt
			if(enemy.stats[3] <= 0 && stats[3] > 0){
				IsFighting = false;
				int drop = rnd.nextInt(5)+11;
				totalMoney += drop;
				currentMoney += drop;
				message = new String(r.getString(R.string.fightwin, drop));
			}// Check if player died
			else if (stats[3] <= 0){
				IsFighting = true;
				BasicComs.deleteFiles(con);
				message = new String(r.getString(R.string.fightlose1, level, totalMoney, (level*3)));
			}
			else{
				message = new String("ERROR");
			}
		} catch (Exception e) {
			message = new String(String.valueOf(e.getMessage()));
		}
		return message;
	}
	
	private static int[] defend(Enemy enemy, Player player, Random rnd) {
		try {
			//To hit?
			if (rnd.nextInt(100) + 1 <= enemy.stats[0] * 50 / player.stats[1]) {
				player.stats[3] -= enemy.stats[2];
			}
			return player.stats;
		} catch (Exception e) {//Catch exception if any
			return player.stats;
		}
	}

	private static int[] attack(Enemy enemy, Player player, Random rnd) {
		try {
			//To hit?
			if (rnd.nextInt(100) + 1 <= player.stats[0] * 50 / enemy.stats[1]) {
				enemy.stats[3] -= player.stats[2];
			}
			return enemy.stats;
		} catch (Exception e) {//Catch exception if any
			return enemy.stats;
		}
	}
	
	public String getStats(Resources r){
		return new String(r.getString(R.string.stats, 
				stats[0], stats[1], stats[2], stats[3], stats[4], currentMoney));
	}
	
	/**
	 * Places the player on one of the four inner corners (1,1), (5,1), (5,5) or (1,5), which Map
	 * sets to coast unless another tile is written there.
	 */
	public void setSpawn(){
		switch(rnd.nextInt(4)){
		case 0:
			locationX = 1;
			locationY = 1;
			break;
		case 1:
			locationX = 5;
			locationY = 1;
			break;
		case 2:
			locationX = 5;
			locationY = 5;
			break;
		case 3:
			locationX = 1;
			locationY = 5;
			break;
		}
	}
}
