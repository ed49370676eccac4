/*
 * Pairs an id with a name, both set through the constructor; the serialized names let Gson write
 * or read the same two fields as "id" and "name" keys.
 */
package com.zaltavo.lsmobileappbase.model.svf.bootstrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds an id and a name; built from notification info.
 */
public class Tournament {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public Tournament(String id, String name) {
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
