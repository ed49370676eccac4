/*
 * Covers how the app starts. The first launch loads the config (two navigation groups, and the
 * cluster URL set to the server's base URL), registers the device for a JWT and seven notification
 * options, and ends on scores with no splash left in the stack. Later launches skip the device
 * auth and fetch the subscriptions with the stored token, and they still reach scores when the
 * server can't be reached. The config's callback picks the first screen, and the bootstrap
 * listener gets null when the key is wrong.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Bootstrap;
import com.zaltavo.lsmobileappbase.repositories.BootstrapRepository;
import com.zaltavo.lsmobileappbase.ui.activities.SchedulesActivity;
import com.zaltavo.lsmobileappbase.ui.activities.ScoresActivity;
import com.zaltavo.lsmobileappbase.ui.activities.SplashActivity;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class StartUpTest extends AppTest {

    @Test
    public void firstStartGetsTheConfigRegistersTheDeviceAndOpensScores() {
        phone.launch();

        assertEquals(2, NavigationDrawerConfig.getInstance().getNavigationGroups().size());
        assertEquals(server.baseUrl(), ApiConfiguration.getInstance().getSvfClusterURL());
        NotificationManager notifications = NotificationManager.getInstance(RuntimeEnvironment.getApplication());
        // A JWT begins with the base64url form of a JSON object, whose opening brace and quote
        // give "ey".
        assertTrue(notifications.getJwtToken().startsWith("ey"));
        assertTrue(notifications.isRegistrationComplete());
        assertEquals(7, notifications.getNotificationOptions().size());
        assertTrue(phone.stack().get(0).get() instanceof ScoresActivity);
        // The splash must have finished, not just be covered by scores.
        for (int i = 0; i < phone.stack().size(); i++) {
            assertFalse(phone.stack().get(i).get() instanceof SplashActivity);
        }
    }

    @Test
    public void laterStartSkipsRegistrationAndFetchesTheSubscriptionsWithTheStoredJwt() {
        phone.launch();
        String jwt = NotificationManager.getInstance(RuntimeEnvironment.getApplication()).getJwtToken();
        int before = server.requests.size();

        phone.launch();

        List<String> requests = requestsSince(before);
        assertFalse(any(requests, "/api/v1/device/auth"));
        // The subscriptions request carries the language code and the stored token as query
        // parameters.
        assertTrue(any(requests, "/api/v1/device/subscriptions?lang_code=en&token=" + jwt));
        assertTrue(phone.stack().get(0).get() instanceof ScoresActivity);

        // the LS API can't be reached
        server.stop();
        server = null;
        System.setProperty("https.proxyPort", "9");
        // With the server gone, the launch still reaches scores, using what the app stored before.
        phone.launch();
        assertTrue(phone.stack().get(0).get() instanceof ScoresActivity);
    }

    @Test
    public void configCallbackOpensThatItemsScreen() {
        // The config's callback names the first screen: "schedule" puts the schedules activity at
        // the bottom of the stack, and "news" opens the news page in the web view with its title.
        server.callback = "schedule";
        phone.launch();
        assertTrue(phone.stack().get(0).get() instanceof SchedulesActivity);

        server.callback = "news";
        phone.launch();
        assertTrue(phone.top() instanceof WebViewActivity);
        assertEquals(server.baseUrl() + "/pages/news.html", phone.top().getIntent().getStringExtra("Url"));
        assertEquals("News", phone.top().getIntent().getStringExtra("Title"));
    }

    @Test
    public void feedRefusesAWrongKey() {
        phone.launch();
        // One-element arrays, because the lambda can capture only effectively final locals. The
        // separate flag tells a call with null apart from no call at all.
        final Bootstrap[] answer = {null};
        final boolean[] answered = {false};
        BootstrapRepository.getInstance().registerListener(bootstrap -> {
            answer[0] = bootstrap;
            answered[0] = true;
        });
        ApiConfiguration.getInstance().setKey("wrong");
        BootstrapRepository.getInstance().getBootstrapData();
        // Lets the request finish and the listener run before the checks.
        phone.settle();
        assertTrue(answered[0]);
        assertNull(answer[0]);
    }
}
