package com.zaltavo.lsmobileappbase.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationRegistrationResponse;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is an asynchronous task which fetches the GCM token from the Google Cloud Messaging service and
 * also updates the GCM token on the LS servers.
 *
 */
public class GcmRegistrationIntentService extends IntentService implements Callback<NotificationRegistrationResponse> {

    private static final String TAG = "RegIntentService";
    private NotificationManager mNotificationManager;
    private NotificationsRepository mNotificationsRepository;

    public GcmRegistrationIntentService() {
        super(TAG);
    }

    /**
     * The base context is attached by now, unlike in the constructor, so the instances get a
     * usable context.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = NotificationManager.getInstance(getBaseContext());
        mNotificationsRepository = NotificationsRepository.getInstance(getBaseContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // The "GCM" scope requests a token for messages sent by the configured sender ID.
            String token = instanceID.getToken(ApiConfiguration.getInstance().getGcmSenderId(),
                    "GCM", null);

            // Save the GCM token locally for easy retrieval
            mNotificationManager.persistFcmToken(token);

            Log.i(TAG, "GCM Registration Token: " + token);

            // Registration is skipped once the server has accepted a token, even if the token has
            // changed since then.
            if (!mNotificationManager.isGcmTokenSentToServer()) {
                registerDeviceOnServerToReceiveNotifications(token);
            }
        } catch (Exception e) {
            // Any failure here, including a network error while fetching the token, marks the
            // token as not sent so the next run retries.
            Log.d(TAG, "Failed to complete token refresh", e);
            // If an exception happens while fetching the new InstanceID the updated token
            // has not been sent to the server.
            mNotificationManager.setTokenSentToLSServer(false);
        }

        // Notify listeners that registration has completed. The server call above has answered by
        // now. Sent on success and failure alike; receivers must read NotificationManager flags to
        // tell the two apart.
        Intent registrationComplete = new Intent(Constants.SharedPreferences.Notifications.REGISTRATION_COMPLETE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Persist the token receive from the GCM on the LS servers
     * @param token GCM token
     */
    private void registerDeviceOnServerToReceiveNotifications(String token) {
        // The token is sent by registering the device for notifications
        // on the LS servers. This runs on the service's worker thread, so the call waits for the
        // answer.
        Call<NotificationRegistrationResponse> call = LSApiService.getApi().registerDeviceForNotifications(
                AppConfig.getInstance().getAppName(), token);
        try {
            onResponse(call, call.execute());
        } catch (IOException e) {
            onFailure(call, e);
        }
    }

    // Callback from retrofit when notification registration call completes successfully
    @Override
    public void onResponse(Call<NotificationRegistrationResponse> call,
                           Response<NotificationRegistrationResponse> response) {
        // A null body, such as an error status, leaves the flags untouched.
        NotificationRegistrationResponse notificationRegistrationResponse = response.body();
        if (notificationRegistrationResponse != null) {
            String deviceId = notificationRegistrationResponse.getDeviceId();
            String jwtToken = notificationRegistrationResponse.getToken();
            if (mNotificationManager != null) {
                mNotificationManager.persistDeviceIdAndJwtToken(deviceId, jwtToken);
                mNotificationManager.setTokenSentToLSServer(true);
                mNotificationManager.setRegistrationComplete(true);
                fetchNotificationSubscriptions();
            }
        }
    }

    /**
     * Fetch all the notification subscriptions from the LS servers
     */
    private void fetchNotificationSubscriptions() {
        mNotificationsRepository.getNotificationSubscriptionsFromServer(getBaseContext());
    }

    // Callback from retrofit when notification registration call fails
    @Override
    public void onFailure(Call<NotificationRegistrationResponse> call, Throwable t) {
        // Both flags are cleared so the next intent run attempts registration again.
        Log.d("", "Sending token failed");
        mNotificationManager.setTokenSentToLSServer(false);
        mNotificationManager.setRegistrationComplete(false);
    }
}
