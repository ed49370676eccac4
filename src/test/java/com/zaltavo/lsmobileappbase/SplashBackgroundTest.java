/*
 * Checks the splash image cache. The first launch downloads the served image into the app's files
 * and saves its URL in the default preferences. A splash built afterwards shows the stored image.
 * A later launch does not fetch it again, but once the server names another image, the next launch
 * fetches and stores that one.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.zaltavo.lsmobileappbase.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class SplashBackgroundTest extends AppTest {

    @Test
    public void preloaderImageIsStoredShownNextTimeAndFetchedAgainOnlyWhenNew() {
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".images/SplashScreenImage.jpg");
        phone.launch();
        assertTrue(stored.isFile());
        assertEquals(server.baseUrl() + "/images/splash.png", savedUrl());

        // The splash is built outside the phone's stack; settling lets its image load before the
        // drawable is checked.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        phone.settle();
        assertNotNull(((ImageView) splash.get().findViewById(R.id.splash_background)).getDrawable());
        splash.destroy();

        int before = server.requests.size();
        phone.launch();
        // The count from before the second launch still holds at the check after the third launch,
        // so that check spans both launches; this one has already shown that the second launch
        // fetched nothing.
        assertFalse(any(requestsSince(before), "/images/splash"));

        server.splashImage = "splash2.png";
        phone.launch();
        assertTrue(any(requestsSince(before), "/images/splash2.png"));
        assertEquals(server.baseUrl() + "/images/splash2.png", savedUrl());
    }

    private static String savedUrl() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("SplashScreenImageUrl", null);
    }
}
