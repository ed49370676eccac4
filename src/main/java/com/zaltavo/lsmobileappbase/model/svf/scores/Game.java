/*
 * One game from the scores feed. Gson fills ids, both teams, times, venue, attendance, status,
 * per-period stats and the "started"/"final" flags as strings. The methods turn those flags into
 * booleans. The favorite checks compare each team's id with the favorited team id read from
 * NotificationManager on every call.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltavo.lsmobileappbase.config.AppInstance;
import com.zaltavo.lsmobileappbase.config.NotificationManager;

import java.util.ArrayList;

public class Game {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("seasonId")
    @Expose
    private String seasonId;

    @SerializedName("homeTeam")
    @Expose
    private GameTeam homeTeam;

    @SerializedName("visitingTeam")
    @Expose
    private GameTeam visitingTeam;

    @SerializedName("scheduledTime")
    @Expose
    private String scheduledTime;

    @SerializedName("startTime")
    @Expose
    private String startTime;

    @SerializedName("endTime")
    @Expose
    private String endTime;

    @SerializedName("venue")
    @Expose
    private String venue;

    @SerializedName("venueLocation")
    @Expose
    private String venueLocation;

    @SerializedName("attendance")
    @Expose
    private String attendance;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("periods")
    @Expose
    private ArrayList<GamePeriod> periods;

    /**
     * The "started" and "final" flags arrive as strings; the methods below treat only "1" and "0"
     * as meaningful.
     */
    @SerializedName("started")
    @Expose
    private String started;

    /**
     * Named isFinal because final is a Java keyword.
     */
    @SerializedName("final")
    @Expose
    private String isFinal;

    @SerializedName("ticketsUrl")
    @Expose
    private String ticketsUrl;

    @SerializedName("gameSummaryUrl")
    @Expose
    private String gameSummaryUrl;

    public String getId(){ return id; }
    public GameTeam getHomeTeam(){ return homeTeam; }
    public GameTeam getVisitingTeam(){ return visitingTeam; }
    public String getScheduledTime(){ return scheduledTime; }
    public String getStartTime(){ return startTime; }
    public String getEndTime() { return endTime; }
    public String getVenue(){ return venue; }
    public String getVenueLocation(){ return venueLocation; }
    public String getAttendance(){ return attendance; }
    public String getStatus(){ return status; }
    public ArrayList<GamePeriod> getPeriods(){ return periods; }

    /**
     * Returns true only when started is exactly "1". Null, "0" or any other text all give false;
     * the "0" branch leaves the default false unchanged.
     */
    public boolean hasStarted(){

        boolean didStart = false;

        if ("1".equals(started)){
            didStart = true;
        } else if ("0".equals(started)){
            didStart = false;
        }

        return didStart;
    }

    public String getIsFinal(){return isFinal;}

    public String getSeasonId(){ return seasonId; }

    public String getTicketsUrl(){
        return ticketsUrl;
    }

    public String getGameSummaryUrl(){
        return gameSummaryUrl;
    }

    /**
     * Reads the favorited team id afresh on every call. It returns true only if that id and the
     * whole homeTeam, teamInfo, id chain are non-null and the two ids are equal strings. For
     * example, favorite "12" with home id "12" gives true, and home teamInfo null gives false
     * instead of throwing.
     */
    public boolean hasFavoritedHomeTeam(){
        String favoritedTeamId = NotificationManager.getInstance(AppInstance.getAppContext()).getFavoritedTeamId();

        return favoritedTeamId != null
                && getHomeTeam() != null
                && getHomeTeam().getTeamInfo() != null
                && getHomeTeam().getTeamInfo().getId() != null
                && favoritedTeamId.equals(getHomeTeam().getTeamInfo().getId());
    }

    /**
     * Same null-guarded comparison as hasFavoritedHomeTeam, applied to the visiting team.
     */
    public boolean hasFavoritedVisitingTeam(){
        String favoritedTeamId = NotificationManager.getInstance(AppInstance.getAppContext()).getFavoritedTeamId();
        return favoritedTeamId != null
                && getVisitingTeam() != null
                && getVisitingTeam().getTeamInfo() != null
                && getVisitingTeam().getTeamInfo().getId() != null
                && favoritedTeamId.equals(getVisitingTeam().getTeamInfo().getId());
    }

    /**
     * True only for started "1" and final "0". A finished game (started "1", final "1") gives
     * false, and so does any null flag.
     */
    public boolean isInProgress(){
        return "1".equals(started) && "0".equals(isFinal);
    }
}
