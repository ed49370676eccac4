/*
 * Gson model of one navigation group. Its display text and items come from JSON, and its name is
 * set afterwards from the group's map key.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NavigationGroup {

    @SerializedName("text")
    @Expose
    private String displayText;
    @SerializedName("items")
    @Expose
    private ArrayList<NavigationItem> navigationItems;

    private String mName;

    public String getDisplayText() {
        return displayText;
    }

    public ArrayList<NavigationItem> getNavigationItems() {
        return navigationItems;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

}
