/*
 * Gson model for the config block, which ApiConfigurationManager reads through its getters. Every
 * value is passed on unchanged except the tournament flag, which is converted to a boolean.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configuration {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("client_code")
    @Expose
    private String clientCode;
    @SerializedName("cluster_url")
    @Expose
    private String clusterUrl;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("preloader")
    @Expose
    private Preloader preloader;
    @SerializedName("bgcolor")
    @Expose
    private String bgColor;
    /**
     * Holds the raw JSON string, and callers get the boolean from isTournament() instead.
     */
    @SerializedName("is_tournament")
    @Expose
    private String isTournament;

    public String getId() {
        return id;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getClusterUrl() {
        return clusterUrl;
    }

    public String getKey() {
        return key;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getLogo() {
        return logo;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * Only the exact string "1" gives true, so null, "0", "true" and " 1" all give false. Calling
     * equals on the literal means a null field cannot throw.
     */
    public boolean isTournament() {
        return "1".equals(isTournament);
    }

    public Preloader getPreloader() {
        return preloader;
    }

}
