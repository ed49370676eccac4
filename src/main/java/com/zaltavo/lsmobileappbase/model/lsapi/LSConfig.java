/*
 * Top-level Gson model that splits the response into four parts: the configuration, the named
 * navigation groups, the subscription list and a callback string.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LSConfig {

    @SerializedName("config")
    @Expose
    private Configuration configuration;
    /**
     * Because the declared type is a LinkedHashMap, Gson keeps the JSON key order, and that order
     * becomes the drawer order.
     */
    @SerializedName("navigation")
    @Expose
    private LinkedHashMap<String, NavigationGroup> navigationHashMap;
    /**
     * Stays null when the response has no subscription key.
     */
    @SerializedName("subscription")
    @Expose
    private ArrayList<Subscription> subscriptions = null;
    @SerializedName("callback")
    @Expose
    private String callback;

    public Configuration getConfiguration() {
        return configuration;
    }

    public LinkedHashMap<String, NavigationGroup> getNavigationHashMap() {
        return navigationHashMap;
    }

    public ArrayList<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public String getCallback() {
        return callback;
    }

}
