/*
 * Gson target for one schedule column header, whose "properties" object is parsed into a
 * Properties instance.
 */
package com.zaltavo.lsmobileappbase.model.svf.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Header {

    @SerializedName("properties")
    @Expose
    private Properties properties;

    public Properties getProperties(){
        return properties;
    }
}
