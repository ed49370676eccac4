package com.zaltavo.lsmobileappbase.model.svf.bootstrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds an id and a name; built from notification info, and read by Gson as a bootstrap entry.
 */
public class Team {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Gson parses a team without calling this constructor, so code added here runs only for teams
     * built in code.
     */
    public Team(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
