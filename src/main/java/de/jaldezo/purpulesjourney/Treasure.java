/*
 * Picks a random cell within 1..5 on both axes and retries until the cell suits its container: on
 * a map, any tile below 6; in a dungeon, a struct cell equal to 1.
 */
package de.jaldezo.purpulesjourney;

import java.util.Random;

public class Treasure {
	
	Random rnd = new Random();
	
	public int locationX;
	public int locationY;
	public Boolean IsCollected = false;
	public Boolean IsUsed = false;

	
	public Treasure(Map map){
		do {
			this.locationX = rnd.nextInt(5)+1;
			this.locationY = rnd.nextInt(5)+1;
		}while(map.field[this.locationY][this.locationX] >= 6);
	}
	
	public Treasure(Dungeon dungeon1) {
		do {
			this.locationX = rnd.nextInt(5)+1;
			this.locationY = rnd.nextInt(5)+1;
		}while(dungeon1.struct[this.locationY][this.locationX] != 1);
	}

	public void collect(){
		this.IsCollected = true;
	}
}
