/*
 * Gson model of one entry in the positions list, holding an id string and a name string.
 */
package com.zaltavo.lsmobileappbase.model.svf.bootstrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Position {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

}
