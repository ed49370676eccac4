package com.zaltavo.lsmobileappbase.firebase;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationRegistrationResponse;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements a service so that the app can get information when
 * the FCM token for the app is updated by the service provider.
 *
 * This service is responsible to update the FCM token on the LS
 * servers.
 *
 */
public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    /**
     * Tag used only for this service's debug log lines.
     */
    private static final String TAG = "MyFirebaseIIDService";

    private NotificationManager mNotificationManager;
    private NotificationsRepository mNotificationsRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplication();
        // The managers stay null when no application context is available, so every later use is
        // guarded by a null check.
        if (context != null) {
            mNotificationManager = NotificationManager.getInstance(context);
            mNotificationsRepository = NotificationsRepository.getInstance(context);
        }
    }

    /**
     * Called if InstanceID token is updated. This is also called when the InstanceID
     * token is initially generated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token may be null if no token has been generated yet; it is still persisted and
        // sent.
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        if (mNotificationManager != null) {
            mNotificationManager.persistFcmToken(refreshedToken);
        }

        // The server call is asynchronous, so listeners are told once it has answered.
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Persist the token receive from the FCM on the LS servers
     * @param token FCM token
     */
    private void sendRegistrationToServer(String token) {
        // The token is sent by registering the device for notifications
        // on the LS servers.
        LSApiService.getApi().registerDeviceForNotifications(
                AppConfig.getInstance().getAppName(), token)
                .enqueue(new retrofit2.Callback<NotificationRegistrationResponse>() {
                    // A response with no body, such as a non-2xx status, leaves all stored
                    // registration flags unchanged.
                    @Override
                    public void onResponse(Call<NotificationRegistrationResponse> call,
                                           Response<NotificationRegistrationResponse> response) {
                        NotificationRegistrationResponse notificationRegistrationResponse = response.body();
                        if (notificationRegistrationResponse != null) {
                            String deviceId = notificationRegistrationResponse.getDeviceId();
                            String jwtToken = notificationRegistrationResponse.getToken();
                            if (mNotificationManager != null) {
                                mNotificationManager.persistDeviceIdAndJwtToken(deviceId, jwtToken);
                                // Both flags are set only after the device ID and JWT are stored,
                                // so a true flag implies stored credentials.
                                mNotificationManager.setTokenSentToLSServer(true);
                                mNotificationManager.setRegistrationComplete(true);
                                // Subscriptions are fetched only after a successful registration,
                                // since they depend on the stored device ID and JWT.
                                fetchNotificationSubscriptions();
                            }
                        }
                        // Notify listeners that registration has completed. Local broadcast, so
                        // only receivers inside this app that listen for "registrationComplete"
                        // get it.
                        LocalBroadcastManager.getInstance(MyFirebaseInstanceIdService.this)
                                .sendBroadcast(new Intent(Constants.SharedPreferences.Notifications.REGISTRATION_COMPLETE));
                    }

                    @Override
                    public void onFailure(Call<NotificationRegistrationResponse> call, Throwable t) {
                        // Network or conversion failures reset both flags so that a later token
                        // refresh retries registration.
                        Log.d("", "Sending token failed");
                        if (mNotificationManager != null) {
                            mNotificationManager.setTokenSentToLSServer(false);
                            mNotificationManager.setRegistrationComplete(false);
                        }
                        LocalBroadcastManager.getInstance(MyFirebaseInstanceIdService.this)
                                .sendBroadcast(new Intent(Constants.SharedPreferences.Notifications.REGISTRATION_COMPLETE));
                    }
                });
    }

    /**
     * Fetch all the notification subscriptions from the LS servers
     */
    private void fetchNotificationSubscriptions() {
        // Skipped silently when onCreate had no application context.
        if (mNotificationsRepository != null) {
            mNotificationsRepository.getNotificationSubscriptionsFromServer(getBaseContext());
        }
    }
}
