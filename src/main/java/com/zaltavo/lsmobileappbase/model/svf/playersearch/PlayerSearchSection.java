/*
 * One titled table of player search results. Its headers map names each column, and its data list
 * holds the rows, each a PlayerSearchData.
 */
package com.zaltavo.lsmobileappbase.model.svf.playersearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlayerSearchSection {
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * LinkedHashMap keeps the header entries in JSON order, so iterating it gives columns in the
     * order the response lists them.
     */
    @SerializedName("headers")
    @Expose
    private LinkedHashMap<String, PlayerSearchHeader> headerMap;

    /**
     * Null if the section has no "data" key, unlike the schedule Section, which starts with an
     * empty list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<PlayerSearchData> data;

    public String getTitle(){
        return title;
    }
    public LinkedHashMap<String, PlayerSearchHeader> getHeaderMap(){
        return headerMap;
    }
    public ArrayList<PlayerSearchData> getData(){
        return data;
    }
}
