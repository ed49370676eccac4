/*
 * One period of a game: its short and long names in info, plus per-period goals and shots in
 * stats.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GamePeriod {

    @SerializedName("info")
    @Expose
    private PeriodInfo info;

    @SerializedName("stats")
    @Expose
    private PeriodStats stats;

    public PeriodInfo getInfo(){ return info; }
    public PeriodStats getStats(){ return stats; }
}
