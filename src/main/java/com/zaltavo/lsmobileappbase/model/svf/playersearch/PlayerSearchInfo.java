/*
 * Top level of a player search response. Gson maps the "sections" array to a list of
 * PlayerSearchSection, each with its own headers and rows.
 */
package com.zaltavo.lsmobileappbase.model.svf.playersearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayerSearchInfo {
    /**
     * Null when the response has no "sections" key.
     */
    @SerializedName("sections")
    @Expose
    private ArrayList<PlayerSearchSection> sections;

    public ArrayList<PlayerSearchSection> getSections(){
        return sections;
    }
}
