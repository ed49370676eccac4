/*
 * Combines an in-memory cache of teams, tournaments, notification options and player search params
 * with values kept in the default SharedPreferences. The persisted values are the device id, JWT
 * token, FCM token, registration and token-sent flags, per-notification player names and the
 * selected tournament. Both live in one lazily created instance, which keeps only the
 * SharedPreferences obtained from the first Context. The cached lists grow only through the add
 * methods and are emptied by clearCache, while persisted values stay until they are overwritten.
 */
package com.zaltavo.lsmobileappbase.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltavo.lsmobileappbase.model.lsapi.NotificationOption;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Team;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Tournament;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchParams;

import java.util.ArrayList;

public class NotificationManager {

    private static NotificationManager mInstance;
    private ArrayList<Team> mTeams;
    private ArrayList<Tournament> mTournaments;
    private ArrayList<NotificationOption> mNotificationOptions;

    private String mFavoritedTeamId;

    private SharedPreferences mSharedPreferences;

    private PlayerSearchParams mPlayer1SearchParams;
    private PlayerSearchParams mPlayer2SearchParams;

    /**
     * Builds only the empty lists; it is reached through this() from the Context constructor,
     * which then sets the preferences.
     */
    private NotificationManager() {

        mTeams = new ArrayList<>();
        mTournaments = new ArrayList<>();
        mNotificationOptions = new ArrayList<>();
    }

    private NotificationManager(Context context) {

        this();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static NotificationManager getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new NotificationManager(context);
        }
        return mInstance;
    }

    /**
     * Empties the three lists only; the favorited team id, both player search params and all
     * persisted values are left as they are.
     */
    public void clearCache() {
        mTeams.clear();
        mTournaments.clear();
        mNotificationOptions.clear();
    }

    public String getFavoritedTeamId() {
        return mFavoritedTeamId;
    }

    public void setFavoritedTeamId(String teamId) {
        mFavoritedTeamId = teamId;
    }

    public void addTeam(Team team) {
        mTeams.add(team);
    }

    public void addTournament(Tournament tournament) {
        mTournaments.add(tournament);
    }

    /**
     * Appends without checking for duplicates, so loading the same options twice without
     * clearCache lists each option twice.
     */
    public void addNotificationOptions(ArrayList<NotificationOption> notificationOptions) {
        mNotificationOptions.addAll(notificationOptions);
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<Team> getTeams() {
        return mTeams;
    }

    public ArrayList<Tournament> getTournaments() {
        return mTournaments;
    }

    public ArrayList<NotificationOption> getNotificationOptions() {
        return mNotificationOptions;
    }

    /**
     * Persists the device id and JWT token to shared preferences
     */
    public void persistDeviceIdAndJwtToken(String deviceId, String jwtToken) {

        // commit() writes synchronously on the calling thread, and both values go in one edit, so
        // they are saved together.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(Constants.SharedPreferences.Notifications.LS_DEVICE_ID, deviceId);
        editor.putString(Constants.SharedPreferences.Notifications.JWT_TOKEN, jwtToken);
        editor.commit();
    }

    public boolean isGcmTokenSentToServer() {

        return mSharedPreferences.getBoolean(Constants.SharedPreferences.Notifications.SENT_GCM_TOKEN_TO_SERVER, false);
    }

    public void setTokenSentToLSServer(boolean isTokenSentToLSServer) {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(Constants.SharedPreferences.Notifications.SENT_GCM_TOKEN_TO_SERVER, isTokenSentToLSServer);
        editor.commit();
    }

    public void persistFcmToken(String gcmToken) {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(Constants.SharedPreferences.Notifications.FCM_TOKEN, gcmToken);
        editor.commit();
    }

    public String getLsDeviceId() {

        // A missing value reads as the empty string here and in the two getters below, unlike
        // getSelectedTournamentId, which returns null.
        return mSharedPreferences.getString(Constants.SharedPreferences.Notifications.LS_DEVICE_ID, "");
    }

    public String getJwtToken() {

        return mSharedPreferences.getString(Constants.SharedPreferences.Notifications.JWT_TOKEN, "");
    }

    public String getFCMToken() {

        return mSharedPreferences.getString(Constants.SharedPreferences.Notifications.FCM_TOKEN, "");
    }

    // Whether the LS device registration is complete
    public boolean isRegistrationComplete() {
        return mSharedPreferences.getBoolean(Constants.SharedPreferences.Notifications.REGISTRATION_COMPLETE, false);
    }

    public void setRegistrationComplete(boolean isComplete) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(Constants.SharedPreferences.Notifications.REGISTRATION_COMPLETE, isComplete);
        editor.commit();
    }

    public void persistSelectedPlayerName(String notificationId, String playerName) {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The key is the fixed prefix plus the notification id, so each notification keeps its own
        // name: id "7" uses "playerName7".
        editor.putString(Constants.SharedPreferences.Notifications.PLAYER_NAME + notificationId, playerName);
        editor.commit();
    }

    public void persistSelectedTournamentId(String tournamentId) {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Writes the key that ApiConfiguration.getSelectedTournamentId also reads.
        editor.putString(Constants.SharedPreferences.SELECTED_TOURNAMENT_ID, tournamentId);
        editor.commit();
    }

    public String getSelectedPlayerName(String notificationId) {
        return mSharedPreferences.getString(Constants.SharedPreferences.Notifications.PLAYER_NAME + notificationId, "");
    }

    public String getSelectedTournamentId() {

        return mSharedPreferences.getString(Constants.SharedPreferences.SELECTED_TOURNAMENT_ID, null);
    }

    public void setPlayer1SearchParams(PlayerSearchParams player1SearchParams) {
        mPlayer1SearchParams = player1SearchParams;
    }

    public void setPlayer2SearchParams(PlayerSearchParams player2SearchParams) {
        mPlayer2SearchParams = player2SearchParams;
    }

    public PlayerSearchParams getPlayer1SearchParams() {
        return mPlayer1SearchParams;
    }

    public PlayerSearchParams getPlayer2SearchParams() {
        return mPlayer2SearchParams;
    }

    /**
     * Checks whether any mandatory field is left unset
     */
    public boolean isAnyRequiredFieldNotSet() {

        // Stops at the first option that is required and whose value is null or empty, since
        // TextUtils.isEmpty treats both alike. For example, options [optional "", required "x",
        // required ""] give true at the third, and an empty list gives false.
        boolean isAnyRequiredFieldNotSet = false;

        for (NotificationOption notificationOption : mNotificationOptions) {
            if (notificationOption.isRequired() && TextUtils.isEmpty(notificationOption.getValue())) {
                isAnyRequiredFieldNotSet = true;
                break;
            }
        }

        return isAnyRequiredFieldNotSet;
    }
}
