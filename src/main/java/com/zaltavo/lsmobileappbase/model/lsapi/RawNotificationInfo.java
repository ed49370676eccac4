/*
 * Holds what Gson reads from a notification-details response into four string fields, matched by
 * their serialized names; a key missing from the JSON leaves its field null, and the getters
 * return the values unchanged.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one notification's details, fetched by id.
 */
public class RawNotificationInfo {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("url")
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
