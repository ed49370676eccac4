/*
 * Gson model of the subscription info block. It holds the list of notification options, string
 * maps for tournaments and teams, and two player search parameter objects.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class NotificationInfo {

    @SerializedName("options")
    @Expose
    private ArrayList<NotificationOption> notificationOptions;
    /**
     * A LinkedHashMap keeps the order of the JSON keys, so any list built by iterating this map
     * follows the server's order.
     */
    @SerializedName("tournaments")
    @Expose
    private LinkedHashMap<String, String> tournaments;
    /**
     * Uses the same ordering as tournaments, and stays null when the key is absent.
     */
    @SerializedName("teams")
    @Expose
    private LinkedHashMap<String, String> teams;
    @SerializedName("player1")
    @Expose
    private PlayerSearchParams player1;
    @SerializedName("player2")
    @Expose
    private PlayerSearchParams player2;

    public LinkedHashMap<String, String> getTeams() {
        return teams;
    }

    public LinkedHashMap<String, String> getTournaments() {
        return tournaments;
    }

    public ArrayList<NotificationOption> getNotificationOptions() {
        return notificationOptions;
    }

    public PlayerSearchParams getPlayer1() {
        return player1;
    }

    public PlayerSearchParams getPlayer2() {
        return player2;
    }

}
