/*
 * Checks the screen around the text: the score line, which drawable the image view shows, the
 * picture button, and the options menu. picture() reads the resource name the drawable was created
 * from, so map tiles are compared by name through TILES, indexed by the field value.
 */
package de.jaldezo.purpulesjourney;

import android.view.View;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreenTest extends TypedCommands {
    /**
     * Index i names the drawable for field value i, so the number at the end of each name equals
     * its index.
     */
    private static final String[] TILES = {"coast_0", "forest_1", "plains_2", "lake_3",
            "desert_4", "mountains_5", "village_6", "dungeon_7"};

    @Test
    public void startShowsWelcomeAndAreaInTheMenu() {
        assertEquals(text(R.string.welcome), output());
        assertEquals("Area: 1", score());
        assertEquals(GameState.Menu, activity.gameState);
        assertEquals("i", picture());
    }

    @Test
    public void pictureShowsTileCorridorAndMenuPlaceholder() {
        Map map = gameAt(1, 1);
        type("east");
        assertEquals(TILES[map.field[1][2]], picture());

        inDungeon();
        type("east");
        // Inside the dungeon the picture follows the corridor cell: d1 one step in and c4 at the
        // hallway's end; leaving through the entrance shows the dungeon tile again, and the menu
        // shows i.
        assertEquals("d1", picture());
        type("east");
        assertEquals("c4", picture());

        type("west");
        type("west");
        type("west");
        assertEquals("dungeon_7", picture());
        type("save");
        type("anything");
        assertEquals("i", picture());
    }

    @Test
    public void pictureButtonHidesAndShows() {
        View image = activity.findViewById(R.id.imageView);
        View button = activity.findViewById(R.id.button2);
        button.performClick();
        assertEquals(View.INVISIBLE, image.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, image.getVisibility());
    }

    @Test
    public void optionsMenuShowsSettingsThatDoesNothingMore() {
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        // Clicking Settings is handled but leaves the output at the welcome text.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        assertEquals(text(R.string.welcome), output());
    }
}
