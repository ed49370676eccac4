package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the model data for the Notification Subscription call. It does not hold an array or any
 * other collection type data, just a NotificationInfo object.
 */
public class NotificationSubscriptionResponse {

    @SerializedName("subscription_info")
    @Expose
    private NotificationInfo notificationInfo;

    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }

}
