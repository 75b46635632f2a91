package de.jaldezo.purpulesjourney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity under Robolectric and plays the file named by -Dplay=FILE, one
 * command a line, as a player would: type the line and tap the do button, or tap the picture
 * button for a line [picture]. After each step it prints the line, what the step added to the
 * output, the score line and the picture shown.
 * mvn -q test -Dtest=Play -Dplay=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView output = activity.findViewById(R.id.textView);
        System.out.println(output.getText() + "\n" + screen(activity));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
            String before = output.getText().toString();
            if (line.equals("[picture]")) {
                activity.findViewById(R.id.button2).performClick();
            } else {
                ((TextView) activity.findViewById(R.id.editText)).setText(line);
                activity.findViewById(R.id.button).performClick();
            }
            String after = output.getText().toString();
            System.out.println("\n== " + line + "\n"
                    + (after.startsWith(before) ? after.substring(before.length()) : after).trim()
                    + "\n" + screen(activity));
        }
    }

    private static String screen(MainActivity activity) {
        ImageView image = activity.findViewById(R.id.imageView);
        String picture = image.getVisibility() != View.VISIBLE ? "hidden" : activity.getResources()
                .getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
        return "[" + ((TextView) activity.findViewById(R.id.textView2)).getText()
                + " | picture: " + picture + "]";
    }
}
