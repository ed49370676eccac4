/*
 * Gson target for one column header of a player search section. Its "properties" object is read
 * into a LinkedHashMap so the keys keep their JSON order.
 */
package com.zaltavo.lsmobileappbase.model.svf.playersearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class PlayerSearchHeader {
    @SerializedName("properties")
    @Expose
    private LinkedHashMap<String, String> propertiesMap;
}
