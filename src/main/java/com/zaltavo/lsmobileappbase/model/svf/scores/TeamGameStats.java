/*
 * One team's totals for a game: shots, goals, hits, power-play goals and power-play opportunities.
 * Gson fills each from the team's "stats" object.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamGameStats {


    /**
     * All values stay strings as sent, so a power-play ratio, for example, needs both fields
     * parsed and a zero opportunity count guarded.
     */
    @SerializedName("shots")
    @Expose
    private String shots;

    @SerializedName("goals")
    @Expose
    private String goals;

    @SerializedName("hits")
    @Expose
    private String hits;

    @SerializedName("powerPlayGoals")
    @Expose
    private String powerPlayGoals;

    @SerializedName("powerPlayOpportunities")
    @Expose
    private String powerPlayOpportunities;




    public String getShots(){ return shots; }
    public String getGoals(){ return goals; }
    public String getHits(){ return hits; }
    public String getPowerPlayGoals(){ return powerPlayGoals; }
    public String getPowerPlayOpportunities(){ return powerPlayOpportunities; }

}
