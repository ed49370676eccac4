/*
 * Gson model of one navigation entry, holding its name, label, view string, icon URL, link URL and
 * a map of string params. Each getter returns the stored reference, so every caller shares the
 * same params map.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class NavigationItem {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("view")
    @Expose
    private String view;
    @SerializedName("icon")
    @Expose
    private String iconURL;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Stays null when the item has no params key, rather than being an empty map.
     */
    @SerializedName("params")
    @Expose
    private HashMap<String,String> params;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getView() {
        return view;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
