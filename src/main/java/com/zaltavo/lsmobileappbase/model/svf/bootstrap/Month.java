package com.zaltavo.lsmobileappbase.model.svf.bootstrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a bootstrap entry holding an id and a name.
 */
public class Month {

    /**
     * Gson fills both fields by key; a missing key leaves that field null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
