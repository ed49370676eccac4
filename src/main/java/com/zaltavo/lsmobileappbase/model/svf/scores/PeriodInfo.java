/*
 * Names of a game period in two lengths. Gson fills both from the period's "info" object.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeriodInfo {

    @SerializedName("shortName")
    @Expose
    private String shortName;

    @SerializedName("longName")
    @Expose
    private String longName;

    public String getShortName(){ return shortName; }
    public String getLongName(){ return longName; }
}
