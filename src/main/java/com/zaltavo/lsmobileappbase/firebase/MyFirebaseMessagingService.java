package com.zaltavo.lsmobileappbase.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaltavo.lsmobileappbase.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        // A message with no notification payload, e.g. a data-only message, has nothing to show.
        String message = "";
        String title = "";
        String id = "";
        String url = "";

        if (notification != null) {
            message = notification.getBody();
            title = notification.getTitle();
            url = notification.getClickAction();
            id = notification.getTag();
        } else {
            return;
        }

        // Falls back to ID 0 when the tag is missing or not numeric, so such notifications replace
        // each other.
        int notificationId = 0;
        try {
            // A null or empty tag also throws NumberFormatException here, so it is handled by the
            // same fallback.
            notificationId = Integer.parseInt(id);
        } catch (NumberFormatException nfe) {
            Log.e(TAG, "Notification ID from server is not a number");
            nfe.printStackTrace();
        }

        displayNotification(title, message, url, notificationId);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void displayNotification(String notificationTitle,
                                     String notificationBodyText,
                                     String notificationUrl,
                                     int notificationId) {

         /* The default sound to play when receiving a notification */
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBodyText)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        // Without a URL the notification has no content intent, and tapping it only dismisses it.
        if (!TextUtils.isEmpty(notificationUrl)) {
            // Build the pending intent using the URL from the server.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(notificationUrl));
            // Request code 0 with FLAG_ONE_SHOT means each new pending intent reuses the same
            // slot.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this, 0 /* Request code */,
                    intent, PendingIntent.FLAG_ONE_SHOT);

            notificationBuilder.setContentIntent(pendingIntent);
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting again with an existing ID replaces the notification that is already shown.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

}
