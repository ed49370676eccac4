/*
 * Gson model of one notification, holding its ts string, a type string and a nested payload
 * object. The timestamp is kept as text and is not parsed here.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LSNotification {

    @SerializedName("ts")
    @Expose
    private String timeStamp;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("payload")
    @Expose
    private LSNotificationPayload payload;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public LSNotificationPayload getPayload() {
        return payload;
    }

}
