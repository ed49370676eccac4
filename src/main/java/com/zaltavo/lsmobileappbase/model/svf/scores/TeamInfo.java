/*
 * Identity and display data for a team: id, name, city, nickname, abbreviation and logo. Gson
 * fills them from a team's "info" object.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamInfo {

    /**
     * Game's favorite checks compare this id with the favorited team id by exact string equality,
     * so "12" and "012" do not match.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("nickname")
    @Expose
    private String nickname;

    @SerializedName("abbreviation")
    @Expose
    private String abbreviation;

    @SerializedName("logo")
    @Expose
    private String logo;

    public String getId(){
        return id;
    }
    public String getName() {
        return name;
    }
    public String getCity() {
        return city;
    }
    public String getNickname() {
        return nickname;
    }
    public String getAbbreviation() {
        return abbreviation;
    }
    public String getLogo(){ return logo; }
}
