/*
 * Declares the Retrofit GET endpoints of the LS API: app configuration, device registration for
 * notifications, one notification's details, and listing or updating notification subscriptions.
 * Each method returns an unsent Call, which the caller runs with enqueue or execute. Every
 * argument travels as a URL query parameter, so no request sends a body.
 */
package com.zaltavo.lsmobileappbase.network.interfaces;

import com.zaltavo.lsmobileappbase.model.lsapi.LSConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationRegistrationResponse;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationSubscriptionResponse;
import com.zaltavo.lsmobileappbase.model.lsapi.RawNotificationInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LSApi {
    @GET("api/v1/index")
    Call<LSConfig> getAppConfigFromServer(@Query("app_id") String appId,
                                          @Query("deviceToken") String deviceToken,
                                          @Query("lang_code") String langCode);

    @GET("api/v1/device/auth")
    Call<NotificationRegistrationResponse>
    registerDeviceForNotifications(@Query("app_id") String appId,
                                                               @Query("deviceToken") String deviceToken);

    @GET("api/v1/device/notifications")
    Call<RawNotificationInfo> getNotificationInfo(@Query("notification_id") String notificationId);

    /**
     * The entries of subscriptionParams are added as extra query parameters beside team_Id,
     * lang_code and token. NotificationsRepository builds them with keys of the form
     * subscriptions[id].
     */
    @GET("api/v1/device/subscriptions/update")
    Call<NotificationSubscriptionResponse>
    updateNotificationSubscriptions(@QueryMap HashMap<String, String> subscriptionParams,
                                                   @Query("team_Id") String teamId,
                                                   @Query("lang_code") String langCode,
                                                   @Query("token") String token);

    /**
     * This call returns the same response type as the update endpoint, so one callback can handle
     * both.
     */
    @GET("api/v1/device/subscriptions")
    Call<NotificationSubscriptionResponse> listNotificationSubscriptions(@Query("lang_code") String langCode,
                                                   @Query("token") String token);
}
