/*
 * Link data attached to one schedule cell. Gson fills up to four optional link strings, and
 * getAttributeType classifies the cell by which of them are present, so callers can pick how to
 * render or open it.
 */
package com.zaltavo.lsmobileappbase.model.svf.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeProperty {

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("gameLink")
    @Expose
    private String gameLink;

    @SerializedName("teamLink")
    @Expose
    private String teamLink;

    @SerializedName("teamLinkLogo")
    @Expose
    private String teamLinkLogo;

    public String getTeamLinkLogo(){
        return teamLinkLogo;
    }

    public String getLink(){
        return link;
    }

    public String getGameLink(){
        return gameLink;
    }

    public String getTeamLink(){
        return teamLink;
    }

    /**
     * Checks the fields in a fixed order, and the first match wins. A cell with teamLinkLogo is
     * TEAM_LOGO even if every other field is set. link together with gameLink gives GAME_LINK
     * before teamLink is looked at. link alone gives LINK only when teamLink is null. With all
     * four null the result is UNKNOWN.
     */
    public AttributeType getAttributeType(){
        if (teamLinkLogo != null){
            return AttributeType.TEAM_LOGO;
        } else if (link != null && gameLink != null){
            return AttributeType.GAME_LINK;
        } else if (teamLink != null){
            return AttributeType.TEAM_LINK;
        } else if (link != null){
            return AttributeType.LINK;
        } else {
            return AttributeType.UNKNOWN;
        }
    }

    public enum AttributeType{
        TEAM_LOGO,
        TEAM_LINK,
        GAME_LINK,
        LINK,
        UNKNOWN
    }

}
