/*
 * Generates and describes a 7x7 dungeon grid in which 1 is a hallway and 0 a wall. The Map-based
 * constructor picks an overworld cell, then builds the grid and a Treasure tied to this dungeon.
 * make grows hallways outward from a fixed entrance at row 1, column 0. createStruct regenerates
 * until enough cells are hallways. tellPlayer describes the four neighbours of playerPos.
 */
package de.jaldezo.purpulesjourney;

import android.content.res.Resources;

import java.util.Arrays;
import java.util.Random;

public class Dungeon {
	public int[] location;
	public int[] playerPos;
	public int[][] struct;
	public Boolean IsCleared;
	private Random rnd;
	public Treasure treasure;
	public Dungeon(Map map) {
		IsCleared = false;
		rnd = new Random();
		location = new int[] { 0, 0 };
		// playerPos is [row, column]. The start [1, 0] is the entrance on the west border, which
		// make always sets to 1.
		playerPos = new int[] { 1, 0};
		location[0] = rnd.nextInt(5) + 1;
		location[1] = rnd.nextInt(5) + 1;
		// Re-rolls until the chosen field cell holds a value below 6. location[0] indexes the
		// field's first dimension.
		while (map.field[location[0]][location[1]] >= 6) {
			location[0] = rnd.nextInt(5) + 1;
			location[1] = rnd.nextInt(5) + 1;
		}
		struct = createStruct(7, 7);
		treasure = new Treasure(this);
	}
	public Dungeon(Dungeon dc) {
		playerPos = new int[] { 1, 0 };
		struct = createStruct(7, 7);
	}

	public String tellPlayer(Resources re) {
		String s = new String();
		String w = new String();
		String e = new String();
		String n = new String();
		// With either coordinate at 0, the player is at the entrance and the grid is not read,
		// since column − 1 would be −1. A fixed description with the exit to the west is used
		// instead.
		if (playerPos[0] > 0 && playerPos[1] > 0) {

			// North is row − 1 and south is row + 1. A neighbour value other than 0 or 1 leaves
			// that direction's text empty.
			switch (struct[playerPos[0] - 1][playerPos[1]]) {
			case 0:
				n = re.getString(R.string.wall);
				
				break;

			case 1:
				n = re.getString(R.string.hallways);
			}
			switch (struct[playerPos[0] + 1][playerPos[1]]) {
			case 0:
				s = re.getString(R.string.wall);
				
				break;

			case 1:
				s = re.getString(R.string.hallways);
				
			}
			switch (struct[playerPos[0]][playerPos[1] - 1]) {
			case 0:
				w = re.getString(R.string.wall);
				
				break;

			case 1:
				w = re.getString(R.string.hallways);
				
			}
			switch (struct[playerPos[0]][playerPos[1] + 1]) {
			case 0:
				e = re.getString(R.string.wall);
				
				break;

			case 1:
				e = re.getString(R.string.hallways);
				
			}
			
		}
		else {
			n = re.getString(R.string.wall);
			e = re.getString(R.string.hallways);
			s = re.getString(R.string.wall);
			w = re.getString(R.string.dunexit);
		}
		

		String string = new String( re.getString(R.string.indungeon)
				+ re.getString(R.string.newl) + re.getString(R.string.tonorh) + n
				+ re.getString(R.string.newl) + re.getString(R.string.toeast) + e
				+ re.getString(R.string.newl) + re.getString(R.string.tosouth)
				+ s + re.getString(R.string.newl)
				+ re.getString(R.string.towest) + w + re.getString(R.string.newl));

		return string;
	}

	/**
	 * Re-rolls dc2's location until it differs from dc's, then returns it; unlike the constructor,
	 * it does not look at field values.
	 */
	public static int[] checkDouble(Dungeon dc, Dungeon dc2) {
		Random rnd = new Random();
		while (Arrays.equals(dc.location, dc2.location)) {
			dc2.location = new int[] { rnd.nextInt(5) + 1, rnd.nextInt(5) + 1 };
		}
		return dc2.location;
	}

	/**
	 * Keeps calling make until at least X*Y/4 cells are 1. For 7x7 that is 49/4 = 12 by integer
	 * division.
	 */
	private static int[][] createStruct(int X, int Y) {
		int[][] struct;
		int onecounter;
		do {
			onecounter = 0;
			struct = make(X, Y);
			for (int y = 0; y < Y; y++) {
				for (int x = 0; x < X; x++) {
					if (struct[y][x] == 1) {
						onecounter++;
					}
				}
			}
		} while (onecounter < X * Y / 4);
		return struct;
	}

	/**
	 * Cells start at −1, meaning undecided. On each pass, every interior hallway sets each
	 * undecided neighbour randomly to 0 or 1. Interior cells that no hallway reaches stay −1
	 * forever, so the X*Y*10 pass cap (490 for 7x7) is what ends the loop in that case.
	 */
	private static int[][] make(int X, int Y) {

		int counter = 0;
		int[][] struct = new int[Y][X];
		Boolean ready = false;
		Random rnd = new Random();
		for (int y = 0; y < Y; y++) {
			for (int x = 0; x < X; x++) {
				struct[y][x] = -1;
			}
		}
		// Walls are put on the border first so growth never spreads into it; the entrance cells
		// are then seeded.
		struct = setW(0, struct, X, Y);
		struct[1][0] = 1;
		struct[1][1] = 1;
		do {
			ready = true;
			for (int y = 1; y < Y - 1; y++) {
				for (int x = 1; x < X - 1; x++) {

					if (struct[y][x] == -1) {
						ready = false;
					}
					else {

						if (struct[y][x] == 1) {
							if (struct[y - 1][x] == -1) {
								struct[y - 1][x] = rnd.nextInt(2);
							}
							if (struct[y + 1][x] == -1) {
								struct[y + 1][x] = rnd.nextInt(2);
							}
							if (struct[y][x - 1] == -1) {
								struct[y][x - 1] = rnd.nextInt(2);
							}
							if (struct[y][x + 1] == -1) {
								struct[y][x + 1] = rnd.nextInt(2);
							}

						}
					}
				}
			}
			counter++;
			if (counter >= X * Y * 10) {
				ready = true;
			}
		} while (!ready);
		// Resetting the border also clears the entrance. This keeps the isolation check below from
		// stepping outside the array at index 0 or 6; the entrance is restored afterwards.
		struct = setW(0, struct, X, Y);
		for (int y = 0; y < Y; y++) {
			for (int x = 0; x < X; x++) {
				if (struct[y][x] == 1) {
					// A hallway walled in on all four sides becomes a wall, and leftover −1 cells
					// become walls too.
					if (struct[y - 1][x] == 0 && struct[y + 1][x] == 0
							&& struct[y][x - 1] == 0 && struct[y][x + 1] == 0) {
						struct[y][x] = 0;

					}

				}
				if (struct[y][x] == -1) {
					struct[y][x] = 0;

				}
			}
		}
		struct[1][0] = 1;
		struct[1][1] = 1;
		return struct;
	}

	/**
	 * struct is indexed [y][x]. Every cell of the first and last row and column is set to what.
	 */
	private static int[][] setW(int what, int[][] struct, int X, int Y) {

		for (int x = 0; x < X; x++) {
			struct[0][x] = what;
			struct[Y - 1][x] = what;
		}
		for (int y = 0; y < Y; y++) {
			struct[y][0] = what;
			struct[y][X - 1] = what;
		}

		return struct;
	}

}
