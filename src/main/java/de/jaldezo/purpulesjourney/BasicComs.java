/*
 * Saves and restores a game's state as four newline-separated text files in the app's private
 * storage, and deletes those files. saveGame turns the Map into one string per file: player stats
 * and flags, overworld field, positions, and dungeon grid. It then writes the strings one after
 * another. loadGame starts from a fresh level-1 Map and overwrites its fields by reading the same
 * files with Scanner.nextInt. The writer helpers and the reads in loadGame share file names, value
 * order and loop bounds only by matching code, so any change to one side must be made on the other
 * as well.
 */
package de.jaldezo.purpulesjourney;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Scanner;

public class BasicComs {
	
/**
 * Builds a fresh Map for the given level; the Resources argument is not read.
 */
public static Map createNewGame(Resources r, int savedLevel)
{
	return new Map(savedLevel);
}

public static String getCommandList(Resources r) {
	
	return r.getString(R.string.commandlist);
}

/**
 * Writes four private files in order: stats, map, positions, dungeon. If one write throws, the
 * files before it are already replaced and later ones are not. The save message is returned only
 * when all four were written, else the exception's message.
 */
public static String saveGame(Context con, Map map, Resources r, int level) {
	String 			  filename = "savefile";
	String 			  filenameMap = "mapsave";
	String 			  filenamePos = "positionsave";
	String 			  filenameDun = "dungeonsave";
	FileOutputStream  outputStream;
	FileOutputStream  outputStreamMap;
	FileOutputStream  outputStreamPos;
	FileOutputStream  outputStreamDun;
	
	// All four strings are built before any file is opened, so an exception while reading the Map
	// propagates to the caller and leaves every save file untouched.
	String writeString = getWriteString(map, level);
	String mapString   = getMapString(map);
	String posString   = getPosString(map);
	String dunString   = getDunString(map.dungeon1);
	try {
		//Save game
		outputStream = con.openFileOutput(filename, Context.MODE_PRIVATE);
		outputStream.write(writeString.getBytes());
		outputStream.close();
		//Map save
		outputStreamMap = con.openFileOutput(filenameMap, Context.MODE_PRIVATE);
		outputStreamMap.write(mapString.getBytes());
		outputStreamMap.close();
		//position save
		outputStreamPos = con.openFileOutput(filenamePos, Context.MODE_PRIVATE);
		outputStreamPos.write(posString.getBytes());
		outputStreamPos.close();
		//Dungeon save
		outputStreamDun = con.openFileOutput(filenameDun, Context.MODE_PRIVATE);
		outputStreamDun.write(dunString.getBytes());
		outputStreamDun.close();
	}
	catch (Exception e) {
		e.printStackTrace();
		// String.valueOf turns a null exception message into the text "null", so the caller always
		// receives a non-null String.
		return new String(String.valueOf(e.getMessage()));
	}
	
	return new String(r.getString(R.string.save) ); 
}



/**
 * Produces ten lines: five stats, key flag, treasure flag (1 collected, 0 not), current money,
 * total money, level, with no trailing newline. Example: stats 3,2,4,1,5, key collected, treasure
 * not, money 10 and 50, level 2 give "3\n2\n4\n1\n5\n1\n0\n10\n50\n2".
 */
private static String getWriteString(Map map, int level) {
	String string = "";
	String stat0 = new String(map.player.stats[0]+"");
	String stat1 = new String(map.player.stats[1]+"");
	String stat2 = new String(map.player.stats[2]+"");
	String stat3 = new String(map.player.stats[3]+"");
	String stat4 = new String(map.player.stats[4]+"");
	String boolKey = null;
	String boolTre = null;
	if (map.key1.IsCollected) { boolKey = new String("1"); }
	else { boolKey = new String("0"); }
	if (map.dungeon1.treasure.IsCollected) { boolTre = new String("1"); }
	else { boolTre = new String("0"); }
	String cmon    = new String(map.player.currentMoney + "");
	String tmon    = new String(map.player.totalMoney + "");
	String slevel  = new String(level + "");
	
	string = new String(stat0 + "\n" + stat1 + "\n" + stat2 + "\n" + stat3 + "\n" +
						stat4 + "\n" + boolKey + "\n" + boolTre + "\n" + cmon + "\n" +
						tmon  + "\n" + slevel);
	
	return string;
}

/**
 * Saves only field rows 1 to 5 and columns 1 to 5, row by row, 25 lines. Cells at index 0 or
 * beyond 5 are not saved, so after loading they keep what the fresh Map gave them.
 */
private static String getMapString(Map map) {
	StringBuilder strb = new StringBuilder();
	for (int x = 1; x <= 5; x++) {
		for (int y = 1; y <= 5; y++) {
			strb.append(map.field[x][y] + "\n");
		}
	}
	return new String(strb);
}

/**
 * Saves all 49 cells of the 7x7 dungeon grid row by row, one value per line.
 */
private static String getDunString(Dungeon d) {
	StringBuilder strb = new StringBuilder();
	for (int x = 0; x <= 6; x++) {
		for (int y = 0; y <= 6; y++) {
			strb.append(d.struct[x][y] + "\n");
		}
	}
	return new String(strb);
}

/**
 * The dungeon location is written index 1 before index 0; loadGame reads them back into the same
 * indexes, so the pair round-trips unchanged.
 */
private static String getPosString(Map map) {
	StringBuilder strb = new StringBuilder();
	strb.append(map.player.locationX + "\n" + map.player.locationY + "\n" +
				map.village.locationX + "\n" + map.village.locationY + "\n" +
				map.dungeon1.location[1] + "\n" + map.dungeon1.location[0] + "\n" +
				map.key1.locationX + "\n" + map.key1.locationY + "\n" +
				map.dungeon1.treasure.locationX + "\n" + map.dungeon1.treasure.locationY);
	return new String(strb);
}

public static Map loadGame(Context con, Resources r) {
	FileInputStream inputStream = null;
	FileInputStream inputStreamMap = null;
	FileInputStream inputStreamPos = null;
	FileInputStream inputStreamDun = null;
	// Values not reached keep this fresh Map's defaults. If parsing fails partway, the fields read
	// so far stay overwritten and the rest keep their defaults.
	Map             map         = new Map(1);
	String 			filename    = "savefile";
	String 			mapname     = "mapsave";
	String 			posname     = "positionsave";
	String          dungeonname = "dungeonsave";
	try {
		// All four files are opened before any value is parsed, so a missing file aborts the load
		// before anything in the map changes.
		inputStream = con.openFileInput(filename);
		inputStreamMap = con.openFileInput(mapname);
		inputStreamPos = con.openFileInput(posname);
		inputStreamDun = con.openFileInput(dungeonname);
		
		Scanner scan = new Scanner(inputStream);
		Scanner scanMap = new Scanner(inputStreamMap);
		Scanner scanPos = new Scanner(inputStreamPos);
		Scanner scanDun = new Scanner(inputStreamDun);
		
		map.player.stats[0] = scan.nextInt();                           
		map.player.stats[1] = scan.nextInt();                           
		map.player.stats[2] = scan.nextInt();                           
		map.player.stats[3] = scan.nextInt();       
		map.player.stats[4] = scan.nextInt();        
		
		int keyFlag = scan.nextInt();
		int treasureFlag = scan.nextInt();
		map.player.currentMoney = scan.nextInt();
		map.player.totalMoney = scan.nextInt();
		map.level = scan.nextInt();
		// Any flag value other than 1 counts as not collected.
		if (keyFlag == 1) {
				map.key1.IsCollected = true;
		} 
		else if ( keyFlag != 1) { 
				map.key1.IsCollected = false;
		}
	    if (treasureFlag == 1) {
			// A collected treasure goes through the treasure's collect() method, not only its
			// IsCollected field.
			map.dungeon1.treasure.collect();
		}
		else if ( treasureFlag != 1) { 
				map.dungeon1.treasure.IsCollected = false;
		} 
		for (int x = 1; x <= 5; x++) {
			for (int y = 1; y <= 5; y++) {
				map.field[x][y] = scanMap.nextInt();
			}
		}
		for (int x = 0; x <= 6; x++) {
			for (int y = 0; y <= 6; y++) {
				map.dungeon1.struct[x][y] = scanDun.nextInt();
			}
		}   
		map.player.locationX = scanPos.nextInt();
		map.player.locationY = scanPos.nextInt();
		map.village.locationX = scanPos.nextInt();
		map.village.locationY = scanPos.nextInt(); 
		map.dungeon1.location[1] = scanPos.nextInt();
		map.dungeon1.location[0] = scanPos.nextInt();
		map.key1.locationX = scanPos.nextInt();
		map.key1.locationY = scanPos.nextInt();	
		// the treasure position is saved in the position file
		map.dungeon1.treasure.locationX = scanPos.nextInt();
		map.dungeon1.treasure.locationY = scanPos.nextInt();
	}
	
	catch (Exception e) {
		// The exception is not rethrown. The returned Map's loadError, holding the exception
		// message, is the only sign of failure, and that message can itself be null.
		map.loadError = e.getMessage();
	}
	finally {
		// Each stream is closed only if it was opened. A close that throws skips closing the
		// streams after it.
		try {
			if (inputStream != null) inputStream.close();
			if (inputStreamMap != null) inputStreamMap.close();
			if (inputStreamPos != null) inputStreamPos.close();
			if (inputStreamDun != null) inputStreamDun.close();
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	return map;
}

/**
 * Returns true only when all four deletes succeed. If any file is absent, for example when no game
 * was ever saved, the result is false even though the other files are removed.
 */
public static Boolean deleteFiles(Context con) {
	Boolean boolIsDeleted = false;
	try {
	File
	file = new File(con.getFilesDir(), "savefile");
    File 
	mapFile = new File(con.getFilesDir(), "mapsave");
	File
	posFile = new File(con.getFilesDir(), "positionsave");
	File
	dungeonFile = new File(con.getFilesDir(), "dungeonsave");
	Boolean boolDel1 = file.delete();
	Boolean boolDel2 = mapFile.delete();
	Boolean boolDel3 = posFile.delete();
	Boolean boolDel4 = dungeonFile.delete();
	if (boolDel1 && boolDel2 && boolDel3 && boolDel4) {
		boolIsDeleted = true;
	}
	else { boolIsDeleted = false; }
	}
	catch (Exception e) { boolIsDeleted = false; }
	return boolIsDeleted;
}


public static String divideByZero(int a, int b) {
	int c = 0;
	String errMsg = "";
	try {
	c = a / b;
	errMsg = new String("Divided by zero");
	}
	catch (Exception e) {
	errMsg = new String(e.getMessage());	
	}
	return errMsg;
	
}

public static String ininity(int check) {
while (true == true) {
	check = check + 1;
		}
}

}
