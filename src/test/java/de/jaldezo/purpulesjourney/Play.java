package de.jaldezo.purpulesjourney;

import android.view.View;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs MainActivity under Robolectric and plays the file named by -Dplay=FILE, one
 * command a line, as a player would: type the line and tap the do button, or tap the picture
 * button for a line [picture]. After each step it prints the line, what the step added to the
 * output, the score line and the picture shown.
 * mvn -q test -Dtest=Play -Dplay=FILE
 */
public class Play extends TypedCommands {

    @Test
    public void play() throws Exception {
        System.out.println(output() + "\n" + screen());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
            String answer = "";
            if (line.equals("[picture]")) {
                activity.findViewById(R.id.button2).performClick();
            } else {
                answer = type(line);
            }
            System.out.println("\n== " + line + "\n" + answer.trim() + "\n" + screen());
        }
    }

    private String screen() {
        boolean shown = activity.findViewById(R.id.imageView).getVisibility() == View.VISIBLE;
        return "[" + score() + " | picture: " + (shown ? picture() : "hidden") + "]";
    }
}
