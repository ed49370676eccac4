package com.zaltavo.lsmobileappbase.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.model.lsapi.RawNotificationInfo;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;
import com.zaltavo.lsmobileappbase.ui.activities.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGcmListenerService extends GcmListenerService implements Callback<RawNotificationInfo> {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The "message" value is expected to be a JSON string holding "notification_id".
        String message = data.getString("message");
        // The collapse key is read but its value is not used.
        data.getString("collapse_key");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        String notificationId = null;
        try {
            // A null or malformed message throws JSONException, and the message is then dropped
            // without a notification.
            JSONObject json = new JSONObject(message);
            notificationId = json.getString("notification_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (notificationId != null) {
            // The payload carries only an ID; title, text and URL come from a second server
            // request.
            fetchNotificationDetailsFromServer(notificationId);
        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message) {
        // CLEAR_TOP brings an existing SplashActivity to the front instead of stacking another one
        // on top.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_scores)
                .setContentTitle("GCM Message")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed ID 0, so each call replaces the previous notification.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * After getting notification ID from server here, query server for
     * the details of the notification with that ID.
     */
    private void fetchNotificationDetailsFromServer(String notificationId) {
        // Asynchronous; the result arrives in onResponse or onFailure on the Retrofit callback
        // thread.
        LSApiService.getApi().getNotificationInfo(notificationId)
                .enqueue(this);
    }

    // Callback from retrofit when notification info is received from the server
    @Override
    public void onResponse(Call<RawNotificationInfo> call, Response<RawNotificationInfo> response) {
        RawNotificationInfo rawNotificationInfo = response.body();
        // A null body, such as an error status, means no notification is shown.
        if (rawNotificationInfo != null) {
            String notificationTitle = rawNotificationInfo.getTitle();
            String notificationBodyText = rawNotificationInfo.getText();
            String notificationUrl = rawNotificationInfo.getUrl();
            String notificationId = rawNotificationInfo.getId();

            displayNotification(notificationTitle, notificationBodyText, notificationUrl, notificationId);
        }
    }

    /**
     * Create and show a notification with the details received from the server.
     */
    private void displayNotification(String notificationTitle,
                                     String notificationBodyText,
                                     String notificationUrl,
                                     String notificationId) {

        // Build the pending intent using the URL from the server.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without a URL, as on the FCM path, the notification has no content intent.
        PendingIntent pendingIntent = null;
        if (!TextUtils.isEmpty(notificationUrl)) {
            intent.setData(Uri.parse(notificationUrl));
            pendingIntent = PendingIntent.getActivity(
                    this, 0 /* Request code */,
                    intent, PendingIntent.FLAG_ONE_SHOT);
        }

        // A non-numeric or null server ID falls back to 0, sharing the slot with other such
        // notifications.
        int notifId = 0;
        try {
            notifId = Integer.parseInt(notificationId);
        } catch (NumberFormatException nfe) {
            Log.e("MyGCMListener", "Notification ID from server is not a number");
            nfe.printStackTrace();
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_scores)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBodyText)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A numeric server ID gives each notification its own slot, e.g. IDs 12 and 13 show as two
        // separate entries.
        notificationManager.notify(notifId /* ID of notification */, notificationBuilder.build());
    }

    // Callback from retrofit when notification call fails
    @Override
    public void onFailure(Call<RawNotificationInfo> call, Throwable t) {
        // Nothing to do here.
    }
}
