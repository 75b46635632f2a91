package de.jaldezo.purpulesjourney;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/** Runs MainActivity under Robolectric and types commands into it as a player does. */
@RunWith(RobolectricTestRunner.class)
public abstract class TypedCommands {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types the command, taps the do button and returns what the output gained. */
    String type(String command) {
        String before = output();
        ((TextView) activity.findViewById(R.id.editText)).setText(command);
        activity.findViewById(R.id.button).performClick();
        String after = output();
        return after.startsWith(before) ? after.substring(before.length()) : after;
    }

    String output() {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    String score() {
        return ((TextView) activity.findViewById(R.id.textView2)).getText().toString();
    }

    String text(int id, Object... args) {
        return activity.getString(id, args);
    }

    String picture() {
        ImageView image = activity.findViewById(R.id.imageView);
        return activity.getResources().getResourceEntryName(
                shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    boolean saved() {
        return new File(activity.getFilesDir(), "savefile").exists();
    }

    /** A new game with the player standing on the given cell of the map. */
    Map gameAt(int y, int x) {
        type("newgame");
        activity.map.player.locationY = y;
        activity.map.player.locationX = x;
        return activity.map;
    }

    /** A new game with the player inside the village. */
    Map inVillage(int money) {
        Map map = gameAt(0, 0);
        map.player.locationY = map.village.locationY;
        map.player.locationX = map.village.locationX;
        map.player.currentMoney = money;
        type("enter");
        return map;
    }

    /** A new game with the player at the dungeon's entrance, in a dungeon of one hallway. */
    Map inDungeon() {
        Map map = gameAt(0, 0);
        map.player.locationY = map.dungeon1.location[0];
        map.player.locationX = map.dungeon1.location[1];
        map.key1.collect();
        type("enter");
        map.dungeon1.struct = new int[7][7];
        map.dungeon1.struct[1] = new int[] {1, 1, 1, 0, 0, 0, 0};
        return map;
    }
}
