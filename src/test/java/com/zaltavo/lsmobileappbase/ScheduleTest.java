/*
 * Exercises the schedule screen: the sortable table's header, column weights and striped rows, the
 * month, team and season filters and the requests they send, opening a game summary from a row,
 * the jump to the settings when the required favourite team is unset, and how the table adapter
 * draws a cell from its attribute type.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.model.svf.schedule.ScheduleRow;
import com.zaltavo.lsmobileappbase.ui.activities.NotificationSettingsActivity;
import com.zaltavo.lsmobileappbase.ui.activities.SchedulesActivity;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;
import com.zaltavo.lsmobileappbase.ui.adapters.ScheduleTableDataAdapter;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ScheduleTest extends AppTest {

    /** The table's rows: its body is the first child of the scroll view below the header row. */
    private ViewGroup rows() {
        ViewGroup table = (ViewGroup) phone.find("schedules_sortable_table_view", 1);
        return (ViewGroup) ((ViewGroup) table.getChildAt(1)).getChildAt(0);
    }

    private void openSchedule() {
        phone.tap("Menu", 1);
        phone.tap("Schedule", 1);
    }

    /**
     * String.valueOf turns an empty selection into "null" instead of throwing.
     */
    private static String selected(Spinner spinner) {
        return String.valueOf(spinner.getSelectedItem());
    }

    @Test
    public void tableOfTheSeasonsGamesWithFilters() {
        startWithFavourite();
        openSchedule();
        assertTrue(phone.top() instanceof SchedulesActivity);
        assertEquals("Schedule", ((Toolbar) phone.find("toolbar_actionbar", 1)).getTitle().toString());
        ViewGroup header = (ViewGroup) ((ViewGroup) phone.find("schedules_sortable_table_view", 1)).getChildAt(0);
        assertEquals("Date", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("Summary", ((TextView) header.getChildAt(7)).getText().toString());
        // Column weights in header order, eight columns from Date to Summary.
        assertEquals(Arrays.asList(2f, 2f, 1f, 2f, 1f, 2f, 5f, 2f), weights(header));
        // The month filter starts on the current month, named in English.
        String month = LocalDate.now().getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        assertEquals(month, selected((Spinner) phone.find("months_spinner", 1)));
        assertEquals("All teams", selected((Spinner) phone.find("teams_spinner", 1)));
        int monthGames = rows().getChildCount();
        assertTrue(monthGames > 5);
        assertEquals(phone.top().getColor(R.color.white), ((ColorDrawable) rows().getChildAt(0).getBackground()).getColor());
        // Rows alternate white and light grey.
        assertEquals(phone.top().getColor(R.color.light_grey), ((ColorDrawable) rows().getChildAt(1).getBackground()).getColor());

        int before = server.requests.size();
        phone.pick("teams_spinner", "Harbour City Gulls", 1);
        // Choosing a team refetches with that team's id, and fewer games remain.
        assertTrue(any(requestsSince(before), "team=1"));
        assertTrue(rows().getChildCount() < monthGames);
        phone.pick("seasons_spinner", "2025-26 Regular Season", 1);
        // A season with no games this month empties the table and shows the prompt to refine.
        assertEquals(0, rows().getChildCount());
        assertEquals("No games found. Please refine your search", text("snackbar_text"));
        phone.pick("months_spinner", "All months", 1);
        // Widening to all months brings back that season's one game.
        assertEquals(1, rows().getChildCount());

        ((ViewGroup) rows().getChildAt(0)).getChildAt(7).performClick();
        // Lets the click's new activity start before it is checked.
        phone.settle();
        assertTrue(phone.top() instanceof WebViewActivity);
        assertEquals("Game Summary", phone.top().getIntent().getStringExtra("Title"));
        assertTrue(phone.top().getIntent().getStringExtra("Url").endsWith("/pages/game/201.html"));
    }

    private static List<Float> weights(ViewGroup row) {
        Float[] weights = new Float[row.getChildCount()];
        for (int i = 0; i < weights.length; i++) {
            // Assumes every cell uses LinearLayout parameters.
            weights[i] = ((LinearLayout.LayoutParams) row.getChildAt(i).getLayoutParams()).weight;
        }
        return Arrays.asList(weights);
    }

    @Test
    public void requiredFieldUnsetOpensTheSettingsOverTheScheduleAndTeamFilterCanBeHidden() {
        phone.launch();
        // An anonymous subclass whose initializer clears the team filter flag replaces the config
        // after launch and before the schedule opens.
        AppConfig.setInstance(new AppConfig() {
            {
                mShowTeamFilter = false;
            }
        });
        openSchedule();
        // No favourite was picked, so the settings open first with the required-field flag set;
        // Back reveals the schedule beneath.
        assertTrue(phone.top() instanceof NotificationSettingsActivity);
        assertTrue(phone.top().getIntent().getBooleanExtra(Constants.SET_REQUIRED_FIELD, false));
        phone.back();
        assertTrue(phone.top() instanceof SchedulesActivity);
        assertEquals(View.GONE, phone.top().findViewById(R.id.teams_spinner).getVisibility());
    }

    @Test
    public void cellsAreDrawnByTheirAttributeType() {
        phone.launch();
        // A row whose "team" attribute carries a teamLink, whose "odd" attribute is an empty
        // object and whose "plain" cell has no attribute.
        ScheduleRow row = new Gson().fromJson("{\"row\": {\"team\": \"Gulls\", \"odd\": \"x\", \"plain\": \"7:00 pm\"},"
                + " \"prop\": {\"team\": {\"teamLink\": \"5\"}, \"odd\": {}}}", ScheduleRow.class);
        ScheduleTableDataAdapter adapter = new ScheduleTableDataAdapter(phone.top(), Collections.singletonList(row),
                Arrays.asList("team", "odd", "plain"));
        LinearLayout parent = new LinearLayout(phone.top());
        TextView team = (TextView) adapter.getCellView(0, 0, parent);
        assertEquals("Gulls", team.getText().toString());
        // A linked team cell is drawn in primary_dark.
        assertEquals(phone.top().getColor(R.color.primary_dark), team.getCurrentTextColor());
        // An empty attribute object gives no cell view, while a cell without an attribute is plain
        // text.
        assertNull(adapter.getCellView(0, 1, parent));
        assertEquals("7:00 pm", ((TextView) adapter.getCellView(0, 2, parent)).getText().toString());
    }
}
