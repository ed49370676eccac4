/*
 * Keeps the server and branding settings for the current session in one lazily created shared
 * instance. Each field starts as null (or false) and holds only what a caller last passed to its
 * setter, so callers must fill the instance before reading from it. The selected tournament works
 * differently: it is not held in a field but read from the default SharedPreferences under
 * Constants.SharedPreferences.SELECTED_TOURNAMENT_ID. That is the key
 * NotificationManager.persistSelectedTournamentId writes, so the value survives restarts.
 */
package com.zaltavo.lsmobileappbase.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ApiConfiguration {

    public static final String LS_APP_CONFIG_ENDPOINT = "https://mobile.appconfig.example/";

    // GCM sender id
    private final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    private String mClientCode;
    private String mId;
    private String mKey;
    private String mTeamId;
    private String mLogoURL;
    private String mSplashScreenBackgroundURL;
    private String mSvfClusterURL;
    private String mBackgroundColor;
    private boolean mIsTournament;
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static ApiConfiguration mInstance;
    private String selectedTournamentId;
    private String languageCode;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ApiConfiguration() {
    }

    public static ApiConfiguration getInstance() {
        if (mInstance == null) {
            mInstance = new ApiConfiguration();
        }
        return mInstance;
    }

    /*
        Added "/" to the end of SVF Cluster URL, needed for Retrofit initialisation
    */
    public String getRetrofitSvfClusterURL() {
        // Builds its result by plain concatenation: a cluster URL ".../api" becomes ".../api/",
        // one that already ends in "/" gets a second slash, and an unset field yields the text
        // "null/".
        return mSvfClusterURL + "/";
    }

    public String getSvfClusterURL() {
        return mSvfClusterURL;
    }

    public void setSvfClusterURL(String mSvfClusterURL) {
        this.mSvfClusterURL = mSvfClusterURL;
    }

    public String getClientCode() {
        return mClientCode;
    }

    public void setClientCode(String mClientCode) {
        this.mClientCode = mClientCode;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public String getLogoURL() {
        return mLogoURL;
    }

    public void setLogoURL(String mLogoURL) {
        this.mLogoURL = mLogoURL;
    }

    public String getTeamId() {
        return mTeamId;
    }

    public void setTeamId(String mTeamId) {
        this.mTeamId = mTeamId;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(String mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }

    public String getGcmSenderId() {
        return GCM_SENDER_ID;
    }

    public boolean isTournament() {
        return mIsTournament;
    }

    public void setIsTournament(boolean isTournament) {
        mIsTournament = isTournament;
    }

    public String getSelectedTournamentId(Context context) {
        // Reads from storage on every call instead of caching, and returns null when no tournament
        // has been persisted yet.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(Constants.SharedPreferences.SELECTED_TOURNAMENT_ID, null);
    }

    public String getSplashBackgroundURL() {
        return mSplashScreenBackgroundURL;
    }

    public void setSplashScreenBackgroundURL(String splashScreenBackgroundURL) {
        this.mSplashScreenBackgroundURL = splashScreenBackgroundURL;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
