/*
 * One titled schedule table. Headers describe the columns in JSON order, and scheduleRowList holds
 * the rows, each a ScheduleRow with cell text and link properties.
 */
package com.zaltavo.lsmobileappbase.model.svf.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Section {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("headers")
    @Expose
    private LinkedHashMap<String, Header> headers;

    /**
     * Starts as an empty list, so a missing "data" key still gives an empty list through the
     * default constructor. An explicit "data": null in the JSON would set it to null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ScheduleRow> scheduleRowList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public LinkedHashMap<String, Header> getHeaders(){
        return headers;
    }

    public ArrayList<ScheduleRow> getScheduleRowList(){
        return scheduleRowList;
    }
}
