/*
 * Checks the notification settings screen against the league server: which options and values it
 * shows on a first start, which subscription changes it sends and with what team, language and
 * token, how a missing required field and an unreachable API are reported, and how the player
 * search picks a player and keeps its highlight on the right row.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.ui.activities.NotificationSettingsActivity;
import com.zaltavo.lsmobileappbase.ui.activities.PlayerSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationSettingsTest extends AppTest {

    private int labelColor(int nth) {
        return ((TextView) phone.find("selectLabel", nth)).getCurrentTextColor();
    }

    @Test
    public void optionsAsTheDeviceHasThemAndChangesSent() {
        // Marks the request log so only requests from this launch are checked.
        int start = server.requests.size();
        phone.launch();
        // the tournament shown by default is sent
        assertTrue(any(requestsSince(start), "subscriptions[1]=10&"));
        assertEquals(Arrays.asList("Tournament", "Favourite team"), texts("selectLabel"));
        assertEquals("None selected", ((Spinner) phone.find("selectSpinner", 2)).getAdapter().getItem(0));
        assertEquals(Arrays.asList("Game start", "Goals", "Final score"), texts("notificationName"));
        assertEquals("When a game of your team starts", text("notificationDescription"));
        assertTrue(((android.widget.Switch) phone.find("notificationSwitch", 1)).isChecked());
        assertFalse(((android.widget.Switch) phone.find("notificationSwitch", 2)).isChecked());
        int red = phone.top().getColor(R.color.error_red);
        // The favourite team label is red while that required field is unset.
        assertEquals(red, labelColor(2));

        int before = server.requests.size();
        phone.toggle("notificationSwitch", 2);
        // With a required field unset, a change is not sent and a prompt is shown instead.
        assertFalse(any(requestsSince(before), "subscriptions[6]"));
        assertEquals("Please provide the highlighted fields", text("snackbar_text"));

        phone.pick("selectSpinner", "Pine Ridge Lynx", 2);
        assertEquals(phone.top().getColor(R.color.black), labelColor(2));
        phone.toggle("notificationSwitch", 3);
        String jwt = NotificationManager.getInstance(RuntimeEnvironment.getApplication()).getJwtToken();
        List<String> sent = requestsSince(before);
        // Once a team is picked, later changes carry its id as team_Id along with the language and
        // the JWT held by NotificationManager.
        assertTrue(any(sent, "subscriptions[2]=2&team_Id=2&lang_code=en&token=" + jwt));
        assertTrue(any(sent, "subscriptions[7]=0&team_Id=2&lang_code=en&token=" + jwt));
        assertEquals("Notification preferences updated", text("snackbar_text"));

        phone.pick("selectSpinner", "Winter Classic", 1);
        // The tournament change goes out with an empty team_Id.
        assertTrue(any(requestsSince(before), "subscriptions[1]=11&team_Id=&lang_code=en"));

        // the LS API can't be reached
        server.stop();
        // Nulling the field makes the next test's setup start a new server; the changed proxy port
        // makes HTTPS calls through the proxy fail.
        server = null;
        System.setProperty("https.proxyPort", "9");
        phone.toggle("notificationSwitch", 1);
        // Waits for the failed call to come back before the snackbar is read.
        phone.settle();
        assertEquals("Notification preferences not updated", text("snackbar_text"));
    }

    @Test
    public void playerSearchPicksThePlayerToFollow() {
        startWithFavourite();
        phone.tap("Menu", 1);
        phone.tap("Notifications", 1);
        phone.tap("Player to follow", 1);
        assertTrue(phone.top() instanceof PlayerSearchActivity);
        phone.type("playerNameEditText", 1, "zz");
        phone.tap("Search", 1);
        assertEquals(0, ((RecyclerView) phone.find("playerSearchResultsRecyclerView", 1)).getAdapter().getItemCount());
        // A search with no match shows an empty list and hides the results header.
        assertEquals(View.GONE, phone.top().findViewById(R.id.playerSearchResultsHeader).getVisibility());

        int before = server.requests.size();
        phone.type("playerNameEditText", 1, "mercer");
        phone.tap("Search", 1);
        assertTrue(any(requestsSince(before), "view=searchPlayers&search_name=mercer"));
        assertEquals(Arrays.asList("Liam Mercer", "Logan Mercer"), texts("playerName"));
        assertEquals(Arrays.asList("Harbour City Gulls", "North Bay Otters"), texts("playerTeam"));
        assertEquals(Arrays.asList("C", "C"), texts("playerPosition"));
        phone.tap("Logan Mercer", 1);
        // The tapped row, the second, turns dark green.
        assertEquals(phone.top().getColor(R.color.dark_green), ((TextView) phone.find("playerName", 2)).getCurrentTextColor());
        phone.tap("Done", 1);

        assertTrue(phone.top() instanceof NotificationSettingsActivity);
        assertEquals("Logan Mercer", text("searchResultLabel"));
        // Done sends the chosen player's id with the favourite team picked at the start as
        // team_Id.
        assertTrue(any(requestsSince(before), "subscriptions[3]=507&team_Id=1"));
        phone.back();
        phone.tap("Menu", 1);
        phone.tap("Notifications", 1);
        // Reopened, the screen shows the saved player; the second search label is still unset.
        assertEquals(Arrays.asList("Logan Mercer", "None selected"), texts("searchResultLabel"));

        // a row picked, scrolled away and back, then another picked: only that one is highlighted
        phone.tap("Player to follow", 1);
        phone.type("playerNameEditText", 1, "");
        phone.tap("Search", 1);
        phone.tap("Liam Mercer", 1);
        RecyclerView results = (RecyclerView) phone.find("playerSearchResultsRecyclerView", 1);
        // Scrolling far down and back makes the list recycle row views, so a highlight left on a
        // reused view would show on the wrong row.
        results.scrollBy(0, 10000);
        phone.settle();
        results.scrollToPosition(0);
        phone.settle();
        phone.tap("Noah Whitfield", 1);
        List<String> highlighted = new ArrayList<>();
        for (View row : phone.shownViews()) {
            // Collects rows whose name is drawn in the highlight colour.
            if (row.getId() == R.id.playerName && ((TextView) row).getCurrentTextColor() == phone.top().getColor(R.color.dark_green)) {
                highlighted.add(((TextView) row).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Noah Whitfield"), highlighted);
    }
}
