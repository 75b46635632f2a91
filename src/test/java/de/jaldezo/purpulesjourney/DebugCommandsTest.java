/*
 * Types the hidden debug and cheat commands on the overworld and then inside a dungeon, and checks
 * that each reaches its code by comparing the end of the output with the text expected.
 */
package de.jaldezo.purpulesjourney;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class DebugCommandsTest extends TypedCommands {

    @Test
    public void debugAndCheatCommandsReachTheirCode() {
        Map map = gameAt(1, 1);
        assertTrue(type("xxxprintmap").endsWith(Map.printMap(map.field)));
        assertTrue(type("key").endsWith(text(R.string.keynotcollected)));
        // The key position is printed with the key's row before its column.
        assertTrue(type("314xxgivekeypos").endsWith(
                text(R.string.keypos, map.key1.locationY, map.key1.locationX)));
        assertTrue(type("314xxgivekey").endsWith(text(R.string.solame)));
        assertTrue(type("key").endsWith(text(R.string.keycollected)));
        assertTrue(type("error").endsWith("noerror"));
        // Division by zero is expected to end with Java's ArithmeticException message, on the map
        // and again in the dungeon.
        assertTrue(type("divbyzero").endsWith("/ by zero"));

        map = inDungeon();
        assertTrue(type("xxxprintmap").endsWith(Map.printMap(map.dungeon1.struct)));
        assertTrue(type("divbyzero").endsWith("/ by zero"));
    }
}
