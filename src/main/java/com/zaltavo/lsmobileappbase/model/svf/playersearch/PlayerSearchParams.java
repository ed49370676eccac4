/*
 * Gson target that reads a "params" JSON object into a string-to-string map. getParams returns
 * that map as it is, or null when the key is absent.
 */
package com.zaltavo.lsmobileappbase.model.svf.playersearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PlayerSearchParams {

    @SerializedName("params")
    @Expose
    private HashMap<String, String> params;


    public HashMap<String, String> getParams(){
        return params;
    }
}
