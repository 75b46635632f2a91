/*
 * Names the five modes the game can be in.
 */
package de.jaldezo.purpulesjourney;

enum GameState {
	Play, 
	Talk, 
	Dungeon,
	Menu,
	Saved
}
