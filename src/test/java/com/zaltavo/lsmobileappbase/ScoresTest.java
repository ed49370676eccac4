/*
 * Drives the scores screen through the inherited phone and server, as a user would. The first
 * launch opens a required notification settings screen above scores. The tests then cover moving
 * between days and picking a day from the calendar, the order and contents of the game cards, and
 * the links from the cards to the web view. The last test covers loading the config when the
 * cluster URL is unknown. Views are found by their id names or texts.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.ui.activities.NotificationSettingsActivity;
import com.zaltavo.lsmobileappbase.ui.activities.ScoresActivity;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

public class ScoresTest extends AppTest {

    /**
     * Short weekday, short month, two-digit day and four-digit year in US English, so the expected
     * header does not depend on the machine's locale.
     */
    private static String header(LocalDate date) {
        return date.format(DateTimeFormatter.ofPattern("EEE, MMM dd, yyyy", Locale.US));
    }

    @Test
    public void scoresOfTodayThenOtherDays() {
        phone.launch();
        // The launch leaves scores at the bottom of the stack and opens the notification settings
        // on top, marked as required. Back then returns to scores.
        assertTrue(phone.stack().get(0).get() instanceof ScoresActivity);
        assertTrue(phone.top() instanceof NotificationSettingsActivity);
        assertTrue(phone.top().getIntent().getBooleanExtra(Constants.SET_REQUIRED_FIELD, false));
        phone.back();
        assertEquals(header(LocalDate.now()), text("headerDateTextView"));
        assertEquals("3 games", text("headerNumberOfGamesDateTextView"));
        // in progress first, no favourite yet
        assertEquals(Arrays.asList("2nd", "Final", "7:30 pm"), texts("gameStatus"));

        // Two taps move two days ahead of today, where the fixed data has one game.
        phone.tap("Next day", 1);
        phone.tap("Next day", 1);
        assertEquals(header(LocalDate.now().plusDays(2)), text("headerDateTextView"));
        assertEquals("1 game", text("headerNumberOfGamesDateTextView"));
        // A third day ahead has no games: the count reads "0 games", a snackbar says so and the
        // list is empty.
        phone.tap("Next day", 1);
        assertEquals("0 games", text("headerNumberOfGamesDateTextView"));
        assertEquals("No games scheduled for this date", text("snackbar_text"));
        assertEquals(0, ((RecyclerView) phone.find("scoresRecyclerView", 1)).getAdapter().getItemCount());

        phone.tap("headerDateTextView", 1);
        // A day of the current month other than today: yesterday, or tomorrow when today is the
        // 1st, which keeps it in the same month.
        LocalDate day = LocalDate.now().getDayOfMonth() > 1 ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(1);
        // The day's cell in a Monday-first grid: getValue gives Monday 1, so the 1st's offset is
        // its value minus 1. For a month starting on a Wednesday (3) and day 10, the cell is 2 + 9
        // = 11, which is column 4, row 1.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + day.getDayOfMonth() - 1;
        // The x fraction is the centre of the column among seven. The y fraction is the centre of
        // row + 1 of seven, so the top seventh of the calendar is skipped.
        phone.touch("calendar", 1, (cell % 7 + 0.5f) / 7, (cell / 7 + 1.5f) / 7);
        assertEquals(header(day), text("headerDateTextView"));
        // Picking a day also hides the calendar.
        assertEquals(View.GONE, phone.top().findViewById(R.id.calendar).getVisibility());
    }

    @Test
    public void cardsShowTheFavouriteFirstThenGamesInProgress() {
        startWithFavourite();
        phone.tap("Next day", 1);
        phone.tap("Previous day", 1);

        // With a favourite set, "2nd", the game in progress, comes last; on the first launch it
        // came first.
        assertEquals(Arrays.asList("Final", "7:30 pm", "2nd"), texts("gameStatus"));
        // countShown sees only views that Phone.shownViews collects, so an indicator counts only
        // while it is visible and carries text or a content description.
        assertEquals(2, countShown("favoriteIndicator"));
        assertEquals(Arrays.asList("Otters", "Gulls", "Lynx"), texts("visitingTeamName"));
        assertEquals(3, ((ViewGroup) phone.find("periodHeadersContainer", 1)).getChildCount());
        assertEquals(2, ((ViewGroup) phone.find("periodHeadersContainer", 2)).getChildCount());
        assertEquals(Arrays.asList("2", "1"), texts("statsVisitingTeamGoalsTotal"));
        assertEquals(Arrays.asList("1/4", "0/1"), texts("statsHomeTeamPowerPlay"));
        assertEquals(Arrays.asList("30", "11"), texts("statsHomeTeamShots"));
        assertEquals(Arrays.asList("Harbourfront Arena", "Falls Memorial Arena"), texts("gameVenueName"));
        assertEquals(Arrays.asList("Pine Ridge Gardens"), texts("ticketsVenueName"));
        // find counts matches from 1 in screen order, so 3 is the third card's status, "2nd",
        // which is shown in red; the first, "Final", is black.
        TextView live = (TextView) phone.find("gameStatus", 3);
        assertEquals(phone.top().getColor(R.color.red), live.getCurrentTextColor());
        assertEquals(phone.top().getColor(R.color.black), ((TextView) phone.find("gameStatus", 1)).getCurrentTextColor());

        phone.tap("Next day", 1);
        assertTrue(phone.find("buyTicketsButton", 2).isEnabled());
        assertEquals(false, phone.find("buyTicketsButton", 1).isEnabled());
    }

    private int countShown(String idName) {
        int count = 0;
        for (View view : phone.shownViews()) {
            // The name is resolved to an id in the top activity's package and compared with each
            // shown view's id.
            if (view.getId() == phone.top().getResources().getIdentifier(idName, "id", phone.top().getPackageName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void ticketsAndGameSummaryOpenInTheWebView() {
        startWithFavourite();
        // The first "Buy Tickets" opens the web view with its title and the page of game 109 in
        // the intent's extras.
        phone.tap("Buy Tickets", 1);
        assertTrue(phone.top() instanceof WebViewActivity);
        assertEquals("Buy Tickets", phone.top().getIntent().getStringExtra("Title"));
        assertTrue(phone.top().getIntent().getStringExtra("Url").endsWith("/pages/tickets/109.html"));
        phone.back();

        // Phone.tap climbs from the team's text to the nearest clickable parent, so this opens
        // that card's game summary.
        phone.tap("Rams", 1);
        assertEquals("Game Summary", phone.top().getIntent().getStringExtra("Title"));
        assertTrue(phone.top().getIntent().getStringExtra("Url").endsWith("/pages/game/108.html"));
    }

    @Test
    public void unknownClusterUrlFetchesTheConfigFirst() {
        startWithFavourite();
        // The count taken here lets requestsSince look only at requests made after it.
        int before = server.requests.size();
        reopenScoresWithoutTheClusterUrl();
        assertTrue(any(requestsSince(before), "/api/v1/index"));
        assertEquals("3 games", text("headerNumberOfGamesDateTextView"));

        // When the served config has no cluster URL, scores shows the error and stops its progress
        // bar.
        server.sendsClusterUrl = false;
        reopenScoresWithoutTheClusterUrl();
        assertEquals("Something went wrong. Please try again later.", text("snackbar_text"));
        assertEquals(View.GONE, phone.top().findViewById(R.id.scoresLoadingProgressBar).getVisibility());

        // the LS API can't be reached
        server.stop();
        server = null;
        System.setProperty("https.proxyPort", "9");
        reopenScoresWithoutTheClusterUrl();
        assertEquals("Something went wrong. Please try again later.", text("snackbar_text"));
        assertEquals(View.GONE, phone.top().findViewById(R.id.scoresLoadingProgressBar).getVisibility());
    }

    /**
     * Clears the URL on the shared configuration, then goes to Notifications and back through the
     * menu, so scores loads again with no URL.
     */
    private void reopenScoresWithoutTheClusterUrl() {
        ApiConfiguration.getInstance().setSvfClusterURL(null);
        phone.tap("Menu", 1);
        phone.tap("Notifications", 1);
        phone.tap("Menu", 1);
        phone.tap("Scores", 1);
    }
}
