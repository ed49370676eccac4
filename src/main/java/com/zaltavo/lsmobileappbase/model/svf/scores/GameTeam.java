/*
 * One side of a game: team identity in teamInfo, and that team's game totals in stats.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameTeam {


    @SerializedName("info")
    @Expose
    private TeamInfo teamInfo;

    @SerializedName("stats")
    @Expose
    private TeamGameStats stats;

    public TeamInfo getTeamInfo(){ return teamInfo; }
    public TeamGameStats getStats(){ return stats;}
}
