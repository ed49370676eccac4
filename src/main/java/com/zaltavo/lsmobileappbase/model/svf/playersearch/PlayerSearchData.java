/*
 * One search result row as Gson fills it. The "row" object becomes a string map, and the "prop"
 * object becomes a PlayerProperties holding its nested "player" map.
 */
package com.zaltavo.lsmobileappbase.model.svf.playersearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PlayerSearchData {
    /**
     * Either field stays null when its key is missing from the JSON.
     */
    @SerializedName("row")
    @Expose
    private HashMap<String, String> playerInfoMap;

    @SerializedName("prop")
    @Expose
    private PlayerProperties playerProperties;

    public PlayerProperties getPlayerProperties(){
        return playerProperties;
    }

    public HashMap<String, String> getPlayerInfoMap(){
        return playerInfoMap;
    }
}
