/*
 * Gson model of the registration reply, carrying the token and device_id strings. Either one stays
 * null if the reply omits it.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationRegistrationResponse {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("device_id")
    @Expose
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }
}
