/*
 * Delivers push messages and a token refresh straight to the app through the phone, then reads the
 * posted notifications back from Robolectric's shadow of the system notification manager. FCM
 * messages carry their own title, text, link and tag; GCM messages carry only a notification id
 * whose details come from the league server.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zaltavo.lsmobileappbase.config.NotificationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

    private static Notification posted(int id) {
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing was posted under that id.
        return shadowOf(manager).getNotification(id);
    }

    private static String title(Notification notification) {
        // A missing title gives the string "null".
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void fcmMessagePostsItsNotificationUnderItsTag() {
        // The arguments are title, text, link and tag; the tag "7" becomes the notification id.
        phone.deliverFcmMessage("Goal!", "Gulls score", "http://example.org/goal", "7");
        Notification goal = posted(7);
        assertEquals("Goal!", title(goal));
        assertEquals("Gulls score", String.valueOf(goal.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent opens = shadowOf(goal.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("http://example.org/goal", opens.getDataString());

        // A tag that isn't a number is posted under id 0, and an empty link gives no content
        // intent.
        phone.deliverFcmMessage("Final", "Gulls win", "", "not a number");
        assertEquals("Final", title(posted(0)));
        assertNull(posted(0).contentIntent);
    }

    @Test
    public void fcmTokenRefreshRegistersTheDeviceAndAFailureClearsTheFlags() {
        phone.launch();
        NotificationManager notifications = NotificationManager.getInstance(RuntimeEnvironment.getApplication());
        // Launching registers the FCM token and records a device id.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), notifications.getFCMToken());
        assertTrue(notifications.isRegistrationComplete());
        assertTrue(notifications.isGcmTokenSentToServer());
        assertFalse(notifications.getLsDeviceId().isEmpty());

        server.stop();
        // The changed proxy port below makes the re-registration fail.
        server = null;
        System.setProperty("https.proxyPort", "9");
        phone.deliverTokenRefresh();
        assertFalse(notifications.isRegistrationComplete());
        assertFalse(notifications.isGcmTokenSentToServer());
    }

    @Test
    public void gcmMessageFetchesTheNotificationsDetails() {
        phone.deliverGcmMessage("{\"notification_id\": \"12\"}");
        // Title and link come from the server's details for id 12.
        Notification won = posted(12);
        assertEquals("Gulls win 3-2", title(won));
        assertEquals(server.baseUrl() + "/pages/game/101.html", shadowOf(won.contentIntent).getSavedIntent().getDataString());

        phone.deliverGcmMessage("{\"notification_id\": \"14\"}");
        assertEquals("Schedule change", title(posted(14)));
        assertNull(posted(14).contentIntent);

        phone.deliverGcmMessage("{}");
        // A message without notification_id posts nothing, leaving the two from above.
        assertEquals(2, phone.notifications().size());
    }
}
