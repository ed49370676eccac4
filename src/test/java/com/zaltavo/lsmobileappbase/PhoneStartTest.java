/*
 * Feeds a scripted list of commands to a PhoneSession through System.in, captures what it prints
 * to System.out, and restores both streams afterwards even when the session throws.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import standin.PhoneSession;

public class PhoneStartTest extends AppTest {

    @Test
    public void theStartTakesTheUsersLinesAndShowsEachScreen() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(("pick selectSpinner#2 Harbour City Gulls\nback\ntap Menu\ntap Schedule\n"
                    + "wave\nquit\n").getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(shown, true, "UTF-8"));
            new PhoneSession().run();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String screens = shown.toString("UTF-8");
        // Each command is echoed after "> " and followed by the name of the screen it leads to.
        int scores = screens.indexOf("> back\n== ScoresActivity");
        assertTrue(screens, scores > 0);
        // Later matches search from the scores screen's position, so they must come after it.
        assertTrue(screens, screens.indexOf("[headerNumberOfGamesDateTextView] 3 games", scores) > 0);
        assertTrue(screens, screens.indexOf("> tap Schedule\n== SchedulesActivity", scores) > 0);
        // An unknown command prints the list of commands.
        assertTrue(screens, screens.contains("> wave\ncommands:"));
    }
}
