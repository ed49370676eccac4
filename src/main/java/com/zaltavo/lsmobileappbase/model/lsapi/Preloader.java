/*
 * Gson model of the preloader block, which reads only its "high" key and exposes it as the
 * background URL.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Preloader {

    @SerializedName("high")
    @Expose
    private String backgroundUrl;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }
}
