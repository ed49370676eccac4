/*
 * Goals and shots for the home and visiting sides within one period. Every value is kept as the
 * raw string from the JSON.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeriodStats {

    /**
     * Strings, not numbers, so callers must parse them before any arithmetic; a missing key leaves
     * the value null.
     */
    @SerializedName("homeGoals")
    @Expose
    private String homeGoals;

    @SerializedName("homeShots")
    @Expose
    private String homeShots;

    @SerializedName("visitingGoals")
    @Expose
    private String visitingGoals;

    @SerializedName("visitingShots")
    @Expose
    private String visitingShots;

    public String getHomeGoals(){ return homeGoals; }
    public String getHomeShots(){ return homeShots; }
    public String getVisitingGoals(){ return visitingGoals; }
    public String getVisitingShots(){ return visitingShots; }
}
