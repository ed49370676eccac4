/*
 * Runs under Robolectric alone, without the app harness. It checks that the manifest makes
 * OhlAppInstance the application, with the app name "ohl-v3", and that a newly created splash
 * shows its background and hides the tournament picker.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.OhlAppInstance;
import com.zaltavo.lsmobileappbase.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void appAndSplashStartAsTheManifestJoinsThem() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OhlAppInstance);
        assertEquals("ohl-v3", AppConfig.getInstance().getAppName());
        // Only created, not started or resumed, so the visibilities are those that onCreate
        // leaves.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_background).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.selectTournamentLayout).getVisibility());
    }
}
