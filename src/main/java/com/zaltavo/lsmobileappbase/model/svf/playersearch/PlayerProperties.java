/*
 * Gson target for a "player" JSON object, kept as a flat map of string keys to string values.
 */
package com.zaltavo.lsmobileappbase.model.svf.playersearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PlayerProperties {

    /**
     * Stays null when the JSON has no "player" key, so callers of the getter must check for null.
     */
    @SerializedName("player")
    @Expose
    private HashMap<String, String> playerPropertiesHashMap;

    public HashMap<String, String> getPlayerPropertiesHashMap(){
        return playerPropertiesHashMap;
    }
}
