/*
 * Gson model of the bootstrap response. It holds the current season id as a string and one list
 * for each lookup category, each parsed into its own small model. Any list whose key is missing
 * stays null rather than empty, so callers must check before iterating.
 */
package com.zaltavo.lsmobileappbase.model.svf.bootstrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Bootstrap {

    @SerializedName("current_season_id")
    @Expose
    private String currentSeasonId;
    @SerializedName("seasons")
    @Expose
    private ArrayList<Season> seasons;
    /**
     * The serialized names here are a mix of camelCase and all lowercase, as with rosterstatus, so
     * each one must match the server's key exactly.
     */
    @SerializedName("playoffSeasons")
    @Expose
    private ArrayList<PlayoffSeason> playoffSeasons;
    @SerializedName("teams")
    @Expose
    private ArrayList<Team> teams;
    @SerializedName("teamsNoAll")
    @Expose
    private ArrayList<TeamNoAll> teamsNoAll;
    @SerializedName("months")
    @Expose
    private ArrayList<Month> months;
    @SerializedName("positions")
    @Expose
    private ArrayList<Position> positions;
    @SerializedName("goalies")
    @Expose
    private ArrayList<Goalie> goalies;
    @SerializedName("rosterstatus")
    @Expose
    private ArrayList<RosterStatus> rosterStatuses;

    public String getCurrentSeasonId() {
        return currentSeasonId;
    }

    public ArrayList<Season> getSeasons() {
        return seasons;
    }

    public ArrayList<PlayoffSeason> getPlayoffSeasons() {
        return playoffSeasons;
    }

    public ArrayList<Team> getTeams() {
        return teams;
    }

    public ArrayList<TeamNoAll> getTeamsNoAll() {
        return teamsNoAll;
    }

    public ArrayList<Month> getMonths() {
        return months;
    }

    public ArrayList<Position> getPositions() {
        return positions;
    }

    public ArrayList<Goalie> getGoalies() {
        return goalies;
    }

    public ArrayList<RosterStatus> getRosterStatuses() {
        return rosterStatuses;
    }

}
