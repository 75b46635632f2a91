/*
 * Builds a 7×7 overworld of integer tile codes, places the player, a village, one dungeon and a
 * key on it, and turns player commands into state changes and localized text. The constructor must
 * run first. It fills the field, then adds coast, then the ocean border, then writes the village
 * (6) and dungeon (7) codes, and only then places the key, so the key never lands on those two.
 * The movement methods read either field or dungeon1.struct, depending on player.InDungeon.
 * tellPlayer, search, enter and newFight all branch on the code of the tile under the player, and
 * every message method takes its text from the passed Resources.
 */
package de.jaldezo.purpulesjourney;

import android.content.res.Resources;

import java.util.Random;

public class Map {

	int level;
	public int sizeX;
	public int sizeY;
	/**
	 * Tile codes are indexed [y][x]: -1 ocean, 0 coast, 1 forest, 2 plains, 3 lake, 4 desert, 5
	 * mountains, 6 village, 7 dungeon, as tellPlayer reads them.
	 */
	public int [][] field;
	
	private Random rnd;
	public Player player;
	public Enemy enemy;

	public String loadError;
	
	/**
	 * These are instance fields reused as loop counters by the constructor; they hold no position
	 * after it returns.
	 */
	int row;
	int column;
	
	public Village village;
	
	public Dungeon dungeon1;
	public Treasure key1;
	
	public Map(int level){
		this.level = level; // Set level of the player
		
		sizeX = 7;	// The size
		sizeY = 7;
		
		rnd = new Random();
		
		field = new int[sizeY][sizeX];
		
		player = new Player();
		enemy = new Enemy();

		loadError = "noerror";
		
		// Fill the whole map with random tiles from 1-5
		for (column = 0; column < sizeX;column++){
			for (row = 0; row < sizeY;row++){
				// nextInt(5)+1 gives 1..5, so every tile starts as land; codes 0, 6 and 7 appear
				// only where they are written below.
				field[row][column] = rnd.nextInt(5)+1;			
			}
		}
		
		// Set coast around a compact area
		field[1][1]=0;
		// Three cells in each inner corner become coast, e.g. (1,1), (1,2) and (2,1).
		// Player.setSpawn picks one of the four corner cells (1,1), (1,5), (5,5) and (5,1), which
		// are set to coast here.
		field[1][2]=0;
		field[2][1]=0;
		field[4][1]=0;
		field[5][1]=0;
		field[5][2]=0;
		field[1][4]=0;
		field[1][5]=0;
		field[2][5]=0;
		field[4][5]=0;
		field[5][5]=0;
		field[5][4]=0;
		
		// Surround the map with ocean
		for(column = 0; column < sizeX; column ++){
			// One counter indexes both rows and columns, which only works because the map is
			// square. The literal 6 has to change together with sizeX and sizeY.
			field[0][column] = -1;
			// The -1 border keeps the ±1 neighbour lookups in the move methods and tellPlayer
			// inside 0..6. The player starts inside the border and the move methods refuse to step
			// onto -1.
			field[column][0] = -1;
			field[column][6] = -1;
			field[6][column] = -1;
		}
		
		// Create a village
		village = new Village();
		// Village coordinates are 1..5, so this may overwrite coast or land but never the ocean
		// border.
		field[village.locationY][village.locationX] = 6;
		
		// Create a dungeon
		dungeon1 = new Dungeon(this);
		// Dungeon.location is [y, x], the reverse of the village's X/Y fields; enter compares it
		// the same way.
		field[dungeon1.location[0]][dungeon1.location[1]] = 7;
		
		// The key is created last, so the Treasure(Map) retry loop sees the village and dungeon
		// codes and skips those tiles.
		key1 = new Treasure(this);
		
	}
	
	// Move functions returns true if the player has moved
	public Boolean gonorth(){
		Boolean IsMoved;
		IsMoved = true;
		
		if (!player.InDungeon)
		{
			if (field[player.locationY-1][player.locationX] != -1){
				player.locationY--;
			} else {
				IsMoved = false;
			}
		}
		else
		{
			if (dungeon1.struct[dungeon1.playerPos[0]-1][dungeon1.playerPos[1]] != 0){
				dungeon1.playerPos[0]--;
			} else {
				IsMoved = false;
			}
		}
		
		return IsMoved;
	}
	
	public Boolean gosouth(){
		Boolean IsMoved;
		IsMoved = true;
		
		if (!player.InDungeon)
		{
			if (field[player.locationY+1][player.locationX] != -1){
				player.locationY++;
			} else {
				IsMoved = false;
			}
		}
		else
		{
			if (dungeon1.struct[dungeon1.playerPos[0]+1][dungeon1.playerPos[1]] != 0){
				dungeon1.playerPos[0]++;
			} else {
				IsMoved = false;
			}
		}
		
		return IsMoved;
	}
	
	public Boolean goeast(){
		Boolean IsMoved;
		IsMoved = true;
		
		if (!player.InDungeon)
		{
			if (field[player.locationY][player.locationX+1] != -1){
				player.locationX++;
			} else {
				IsMoved = false;
			}
		}
		else
		{
			if (dungeon1.struct[dungeon1.playerPos[0]][dungeon1.playerPos[1]+1] != 0){
				dungeon1.playerPos[1]++;
			} else {
				IsMoved = false;
			}
		}
		
		return IsMoved;
	}

	public Boolean gowest(){
		Boolean IsMoved;
		IsMoved = true;
		
		if (!player.InDungeon)
		{
			if (field[player.locationY][player.locationX-1] != -1){
				player.locationX--;
			} else {
				IsMoved = false;
			}
		}
		else
		{
			// Stepping west from dungeon cell (1,0) leaves the dungeon instead of moving. The
			// overworld position is not changed while inside, so the player reappears on the
			// dungeon tile.
			if (dungeon1.playerPos[0] == 1 && dungeon1.playerPos[1] == 0)
			{
				player.InDungeon = false;
				IsMoved = true;
			}
			else
			{
				if (dungeon1.struct[dungeon1.playerPos[0]][dungeon1.playerPos[1]-1] != 0)
				{
					dungeon1.playerPos[1]--;
				}
				else
				{
					IsMoved = false;
				}
			}
		}
		
		return IsMoved;
	}

	
	// Player info functions
	public String tellPlayer(Resources r){
		// Get surroundings
		String south = new String();
		String west = new String();
		String east = new String();
		String north = new String();
		String onTile = new String();


		// Switches where the player is standing
		switch(field[player.locationY][player.locationX]){
		// The player cannot reach an ocean tile through the move methods, so this case yields no
		// text.
		case -1:
			break;
		case 0:
			onTile = r.getString(R.string.oncoast);
			break;
		case 1:
			onTile = r.getString(R.string.onforest);
			break;
		case 2:
			onTile = r.getString(R.string.onplains);
			break;
		case 3:
			onTile = r.getString(R.string.onlake);
			break;
		case 4:
			onTile = r.getString(R.string.ondesert);
			break;
		case 5:
			onTile = r.getString(R.string.onmountains);
			break;
		case 6:
			onTile = r.getString(R.string.onvillage);
			break;
		case 7:
			onTile = r.getString(R.string.ondungeon);
			break;
		default:
			break;
		}
		
		// Switches everything around the player
		switch(field[player.locationY-1][player.locationX]){
		case -1:
			north = r.getString(R.string.ocean);
			break;
		case 0:
			north = r.getString(R.string.coast);
			break;
		case 1:
			north = r.getString(R.string.forest);
			break;
		case 2:
			north = r.getString(R.string.plains);
			break;
		case 3:
			north = r.getString(R.string.lake);
			break;
		case 4:
			north = r.getString(R.string.desert);
			break;
		case 5:
			north = r.getString(R.string.mountains);
			break;
		case 6:
			north = r.getString(R.string.village);
			break;
		case 7:
			north = r.getString(R.string.dungeon);
			break;
		default:
			break;
		}

		switch(field[player.locationY+1][player.locationX]){
		case -1:
			south = r.getString(R.string.ocean);
			break;
		case 0:
			south = r.getString(R.string.coast);
			break;
		case 1:
			south = r.getString(R.string.forest);
			break;
		case 2:
			south = r.getString(R.string.plains);
			break;
		case 3:
			south = r.getString(R.string.lake);
			break;
		case 4:
			south = r.getString(R.string.desert);
			break;
		case 5:
			south = r.getString(R.string.mountains);
			break;
		case 6:
			south = r.getString(R.string.village);
			break;
		case 7:
			south = r.getString(R.string.dungeon);
			break;
		default:
			break;
		}
		
		switch(field[player.locationY][player.locationX-1]){
		case -1:
			west = r.getString(R.string.ocean);
			break;
		case 0:
			west = r.getString(R.string.coast);
			break;
		case 1:
			west = r.getString(R.string.forest);
			break;
		case 2:
			west = r.getString(R.string.plains);
			break;
		case 3:
			west = r.getString(R.string.lake);
			break;
		case 4:
			west = r.getString(R.string.desert);
			break;
		case 5:
			west = r.getString(R.string.mountains);
			break;
		case 6:
			west = r.getString(R.string.village);
			break;
		case 7:
			west = r.getString(R.string.dungeon);
			break;
		default:
			break;
		}
		
		switch(field[player.locationY][player.locationX+1]){
		case -1:
			east = r.getString(R.string.ocean);
			break;
		case 0:
			east = r.getString(R.string.coast);
			break;
		case 1:
			east = r.getString(R.string.forest);
			break;
		case 2:
			east = r.getString(R.string.plains);
			break;
		case 3:
			east = r.getString(R.string.lake);
			break;
		case 4:
			east = r.getString(R.string.desert);
			break;
		case 5:
			east = r.getString(R.string.mountains);
			break;
		case 6:
			east = r.getString(R.string.village);
			break;
		case 7:
			east = r.getString(R.string.dungeon);
			break;
		default:
			break;
		}
		
		// Finally make the planned string.
		String description = new String(onTile +
				r.getString(R.string.newl) +
				r.getString(R.string.tonorh) +
				north +
				r.getString(R.string.newl) +
				r.getString(R.string.toeast) +
				east + 
				r.getString(R.string.newl) +
				r.getString(R.string.tosouth) + 
				south + 
				r.getString(R.string.newl) +
				r.getString(R.string.towest) +
				west +
				r.getString(R.string.newl));
				
		return description;
	}
	
	/**
	 * Re-rolls key1 within 1..5 while its tile is not ordinary terrain (0..5). keyspawntrue is
	 * returned only when the key had to be moved.
	 */
	public String spawnKey(Resources r){
		if(field[key1.locationY][key1.locationX] < 0 || field[key1.locationY][key1.locationX] > 5){
			while(field[key1.locationY][key1.locationX] < 0 || field[key1.locationY][key1.locationX] > 5){
				key1.locationX = rnd.nextInt(5) + 1;
				key1.locationY = rnd.nextInt(5) + 1;
			}
			return new String(r.getString(R.string.keyspawntrue));
		}
		else
		{
			return new String(r.getString(R.string.keyspawnfalse));
		}
	}
	
	/**
	 * On ordinary terrain, searching finds the uncollected key if the player stands on it.
	 * Otherwise there is a 50% chance of a fight and, while the key is uncollected, a 5% chance
	 * (1/2 × 1/10) of a hint naming the terrain of the key's tile. In the dungeon, the treasure
	 * cell clears the dungeon; any other dungeon cell gives a 50% fight chance.
	 */
	public String search(Resources r){

		String message;
		// The village (6) and dungeon (7) tiles fall through to the branches below. Dungeon
		// searches are reached this way, because the player stands on the dungeon tile while
		// inside.
		if(field[player.locationY][player.locationX] < 6){
			if (key1.locationX == player.locationX && key1.locationY == player.locationY && !key1.IsCollected){
				if(key1.locationX == player.locationX && key1.locationY == player.locationY){
					key1.collect();
					message = new String(r.getString(R.string.foundkey));
				}
				else
				{
					message = new String("");
				}
			}
			else{
				switch(rnd.nextInt(2)){
				case 0:
					if(!key1.IsCollected){
						switch(rnd.nextInt(10)){
						case 0:
							// The hint reads the key's tile, not the player's; e.g. a key on a
							// lake tile (3) gives the traveler message with the lake string.
							switch(field[key1.locationY][key1.locationX]){
							case 0:
								message = new String(r.getString(R.string.foundtraveler, r.getString(R.string.coast)));
								break;
							case 1:
								message = new String(r.getString(R.string.foundtraveler, r.getString(R.string.forest)));
								break;
							case 2:
								message = new String(r.getString(R.string.foundtraveler, r.getString(R.string.plains)));
								break;
							case 3:
								message = new String(r.getString(R.string.foundtraveler, r.getString(R.string.lake)));
								break;
							case 4:
								message = new String(r.getString(R.string.foundtraveler, r.getString(R.string.desert)));
								break;
							case 5:
								message = new String(r.getString(R.string.foundtraveler, r.getString(R.string.mountains)));
								break;
							default:
								message = new String(r.getString(R.string.keymissing));
								break;
							}
							break;
						default:
							message = new String(r.getString(R.string.foundnothing));
							break;
						}
						break;
					}
					else{
						message = new String(r.getString(R.string.foundnothing));
					}
					break;
				case 1:
					// newFight both stores the new enemy and returns its name, which is formatted
					// into the attack message.
					message = new String(r.getString(R.string.underattack, newFight(r)));
					break;
				default:
					message = new String("");
					break;
				}
			}
		}
		else if(player.InDungeon && dungeon1.playerPos[0] == dungeon1.treasure.locationY &&
				dungeon1.playerPos[1] == dungeon1.treasure.locationX && !dungeon1.treasure.IsCollected){
			dungeon1.treasure.collect();
			dungeon1.IsCleared = true;
			message = new String(r.getString(R.string.foundtreasure));
		}
		else if(player.InDungeon){
			switch(rnd.nextInt(2)){
			case 0: 
				message = new String(r.getString(R.string.foundnothing));
				break;
			case 1:
				message = new String(r.getString(R.string.underattack, newFight(r)));
				break;
			default:
				message = new String("");
				break;
			}
		}
		else
		{
			message = new String(r.getString(R.string.foundnothing));
		}
		return message;
	}
	
	/**
	 * Renders a rectangular int grid as space-separated rows, using the first row's length for
	 * every row.
	 */
	public static String printMap (int[][] a) {  
		String aString = "";
		for (int row = 0; row < a.length; row++) {
			for (int column = 0; column < a[0].length; column++) {
				aString += " " + a[row][column];
			}
			aString += "\n";
		}
		return aString;
	}

	
	
	/**
	 * Picks an enemy type from the tile under the player and the map level, stores it in enemy,
	 * sets player.IsFighting and returns the enemy's display name. Inside the dungeon the tile is
	 * 7, so only types 10..12 appear there. The village tile (6) hits the default case, which
	 * keeps the previous enemy and returns an empty name.
	 */
	private String newFight(Resources r){
		String message;
		player.IsFighting = true;
		switch(field[player.locationY][player.locationX]){
		case 0: // Coast = orc
			enemy = new Enemy(1, level, player);
			message = new String(r.getString(R.string.orc));
			break;
		case 1: // Forest = orc or bear
			switch(rnd.nextInt(2)){
			case 0:
				enemy = new Enemy(1, level, player);
				message = new String(r.getString(R.string.orc));
				break;
			case 1:
				enemy = new Enemy(2, level, player);
				message = new String(r.getString(R.string.bear));
				break;
			default:
				message = new String("");
				break;
			}
			break;
		case 2: // Plains = orc or goblin
			switch(rnd.nextInt(2)){
			case 0:
				enemy = new Enemy(1, level, player);
				message = new String(r.getString(R.string.orc));
				break;
			case 1:
				enemy = new Enemy(3, level, player);
				message = new String(r.getString(R.string.goblin));
				break;
			default:
				message = new String("");
				break;
			}
			break;
		case 3: // Lake = lizardman or water spirit
			switch(rnd.nextInt(2)){
			case 0:
				enemy = new Enemy(4, level, player);
				message = new String(r.getString(R.string.lizardman));
				break;
			case 1:
				enemy = new Enemy(5, level, player);
				message = new String(r.getString(R.string.waterspirit));
				break;
			default:
				message = new String("");
				break;
			}
			break;
		case 4: // Desert = mummy or vulture
			switch(rnd.nextInt(2)){
			case 0:
				enemy = new Enemy(6, level, player);
				message = new String(r.getString(R.string.mummy));
				break;
			case 1:
				enemy = new Enemy(7, level, player);
				message = new String(r.getString(R.string.vulture));
				break;
			default:
				message = new String("");
				break;
			}
			break;
		case 5: // Mountains = ogre or troll
			switch(rnd.nextInt(2)){
			case 0:
				enemy = new Enemy(9, level, player);
				message = new String(r.getString(R.string.ogre));
				break;
			case 1:
				enemy = new Enemy(8, level, player);
				message = new String(r.getString(R.string.troll));
				break;
			default:
				message = new String("");
				break;
			}
			break;
		case 7: // Dungeon = skeleton, ghost or shadow
			switch(rnd.nextInt(3)){
			case 0:
				enemy = new Enemy(10, level, player);
				message = new String(r.getString(R.string.skeleton));
				break;
			case 1:
				enemy = new Enemy(11, level, player);
				message = new String(r.getString(R.string.ghost));
				break;
			case 2:
				enemy = new Enemy(12, level, player);
				message = new String(r.getString(R.string.shadow));
				break;
			default:
				enemy = new Enemy(0, level, player);
				message = new String("");
				break;
			}
			break;
		default:
			message = new String("");
			break;
		}
		return message;
	}
	
	/**
	 * Only the village (6) and dungeon (7) tiles can be entered, and the dungeon additionally
	 * requires key1 to be collected.
	 */
	public String enter(Resources r){
		String message;
		if(field[player.locationY][player.locationX] < 6){
			message = new String(r.getString(R.string.cantenter));
		}
		else if(field[player.locationY][player.locationX] == 6){
			// Village enter
			player.InVillage = true;
			message = new String(r.getString(R.string.entervillage) +
					r.getString(R.string.newl) + 
					r.getString(R.string.lookvillage));
		}
		else if(field[player.locationY][player.locationX] == 7){
			// Dungeon enter
			if(key1.IsCollected && player.locationX == dungeon1.location[1] && player.locationY == dungeon1.location[0]){
				player.InDungeon = true;
				message = new String(r.getString(R.string.enterdungeon));
			}
			else
			{
				message = new String(r.getString(R.string.missingkey));
			}
		}
		else
		{
			message = new String(r.getString(R.string.cantenter));
		}
		return message;
	}
	
	/**
	 * Only clears InVillage. Leaving the dungeon happens through gowest at the exit cell, so
	 * inside the dungeon this returns the cantleave text.
	 */
	public String leave(Resources r){
		String message;
		if(player.InVillage){
			player.InVillage = false;
			message = new String(r.getString(R.string.leftvillage));
		}
		else
		{
			message = new String(r.getString(R.string.cantleave));
		}
		return message;
	}

}
