/*
 * Drives the navigation drawer and the web page screen through the phone, checking the drawer's
 * titles, icons and extra non-item row, what each item opens, and how Back walks a web page's
 * history before closing it.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltavo.lsmobileappbase.ui.activities.SchedulesActivity;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;
import com.zaltavo.lsmobileappbase.ui.widgets.NavDrawerItemView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;

public class NavigationTest extends AppTest {

    @Test
    public void drawerShowsTheConfigsGroupsAndOpensItsItems() {
        startWithFavourite();
        phone.tap("Menu", 1);
        assertEquals(Arrays.asList("Scores", "Schedule", "Notifications", "News"), texts("navdrawer_item_title"));
        ViewGroup items = (ViewGroup) phone.find("navdrawer_items_list", 1);
        // Five children for four titles: the one at index 2 is not an item row.
        assertEquals(5, items.getChildCount());
        assertFalse(items.getChildAt(2) instanceof NavDrawerItemView);
        assertNotNull(((ImageView) phone.find("profile_cover_image", 1)).getDrawable());
        // The fourth item's icon, loaded from its URL, has arrived.
        assertNotNull(((ImageView) phone.find("navdrawer_item_icon", 4)).getDrawable());

        phone.tap("Schedule", 1);
        Activity schedules = phone.top();
        assertTrue(schedules instanceof SchedulesActivity);
        // The drawer item passes its parameters as a serializable map extra under "params".
        assertEquals("schedule", ((HashMap<?, ?>) schedules.getIntent().getSerializableExtra("params")).get("view"));

        phone.tap("Menu", 1);
        phone.tap("News", 1);
        assertTrue(phone.top() instanceof WebViewActivity);
        // Opening another item finishes the screen it was opened from.
        assertTrue(schedules.isDestroyed());
    }

    @Test
    public void webPageGoesBackThroughTheFollowedPagesThenCloses() {
        startWithFavourite();
        phone.tap("Menu", 1);
        phone.tap("News", 1);
        assertEquals(server.baseUrl() + "/pages/news.html", webView().getUrl());
        phone.tap("news 1", 1);
        assertEquals(server.baseUrl() + "/pages/news/1.html", webView().getUrl());

        // The first Back steps the WebView back through the followed page; the second leaves the
        // web screen.
        phone.back();
        assertEquals(server.baseUrl() + "/pages/news.html", webView().getUrl());
        phone.back();
        assertFalse(phone.top() instanceof WebViewActivity);
    }

    private WebView webView() {
        for (View view : phone.shownViews()) {
            if (view instanceof WebView) {
                return (WebView) view;
            }
        }
        // Null when no WebView is shown.
        return null;
    }
}
