package com.zaltavo.lsmobileappbase.model.svf.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level schedule payload; the section list is null when "sections" is absent.
 */
public class Schedule {

    @SerializedName("sections")
    @Expose
    private ArrayList<Section> sections;

    /**
     * This returns the list itself, so callers must check for null before iterating.
     */
    public ArrayList<Section> getSections() {
        return sections;
    }
}
