/*
 * Fetches and updates the user's notification subscriptions on the LS API and copies the server's
 * answer into NotificationManager. The list call and every update call are enqueued with this
 * object as the callback, so every response goes through onResponse, whichever call produced it. A
 * non-null body first rebuilds the NotificationManager data for teams, tournaments, player search
 * params, options and the favorited team; then all listeners are notified. A transport failure
 * instead calls onNotificationSubscriptionsCallFailure on each listener.
 */
package com.zaltavo.lsmobileappbase.repositories;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationInfo;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationOption;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationSubscriptionResponse;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Team;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Tournament;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchParams;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsRepository implements Callback<NotificationSubscriptionResponse> {
    private static NotificationsRepository mInstance;
    /**
     * The list is static, so the class shares it. Add and remove do not check for duplicates, so a
     * listener registered twice is called twice per event.
     */
    private static List<NotificationsRepositoryListener> mListeners = new ArrayList<>();
    /**
     * Obtained once in the constructor, from the Context passed to the first getInstance call.
     */
    private NotificationManager mNotificationManager;
    private ApiConfiguration mApiConfiguration = ApiConfiguration.getInstance();

    private NotificationsRepository(Context context) {
        mNotificationManager = NotificationManager.getInstance(context);
    }

    /**
     * Only the first Context passed creates the instance. Later calls ignore their argument and
     * return the existing repository.
     */
    public static NotificationsRepository getInstance(Context context) {
        if (mInstance == null) mInstance = new NotificationsRepository(context);
        return mInstance;
    }

    /**
     * Reads the JWT through the given Context instead of the stored mNotificationManager. The
     * response reaches onResponse, like the responses to the update calls.
     */
    public void getNotificationSubscriptionsFromServer(Context context) {
        Call<NotificationSubscriptionResponse> subscriptionsCall = LSApiService.getApi().listNotificationSubscriptions(mApiConfiguration.getLanguageCode(),
                NotificationManager.getInstance(context).getJwtToken());
        subscriptionsCall.enqueue(this);
    }

    /**
     * Sends one option's on/off state as a single query parameter. Example: option id 5, checked,
     * gives subscriptions[5]=1 with team_Id set to selectedTeamId; unchecked gives
     * subscriptions[5]=0.
     */
    public void updateNotificationSubscriptionOnServer(NotificationOption notificationOption, boolean isChecked,
                                                       String selectedTeamId) {
        HashMap<String, String> subscriptionParams = new HashMap<>();
        String notificationId = notificationOption.getId();
        String subscriptionValue = isChecked ? "1" : "0";
        String subscriptionKey = "subscriptions[" + notificationId + "]";
        subscriptionParams.put(subscriptionKey, subscriptionValue);

        Call<NotificationSubscriptionResponse> subscriptionsCall = LSApiService.getApi().updateNotificationSubscriptions(subscriptionParams, selectedTeamId,
                mApiConfiguration.getLanguageCode(), mNotificationManager.getJwtToken());
        subscriptionsCall.enqueue(this);
    }

    /**
     * Same request shape as the option toggle, but the value sent is the player id rather than 1
     * or 0.
     */
    public void updatePlayerSearchSubscriptionOnServer(String notificationId, String playerId, String selectedTeamId) {
        HashMap<String, String> subscriptionParams = new HashMap<>();
        String subscriptionKey = "subscriptions[" + notificationId + "]";
        subscriptionParams.put(subscriptionKey, playerId);

        Call<NotificationSubscriptionResponse> subscriptionsCall = LSApiService.getApi().updateNotificationSubscriptions(subscriptionParams, selectedTeamId,
                mApiConfiguration.getLanguageCode(), mNotificationManager.getJwtToken());
        subscriptionsCall.enqueue(this);
    }

    /**
     * The team id is sent twice: as the subscription value and as team_Id.
     */
    public void updateTeamSubscriptionOnServer(String notificationId, String selectedTeamId) {
        HashMap<String, String> subscriptionParams = new HashMap<>();
        String subscriptionKey = "subscriptions[" + notificationId + "]";
        subscriptionParams.put(subscriptionKey, selectedTeamId);

        Call<NotificationSubscriptionResponse> subscriptionsCall = LSApiService.getApi().updateNotificationSubscriptions(subscriptionParams, selectedTeamId,
                mApiConfiguration.getLanguageCode(), mNotificationManager.getJwtToken());
        subscriptionsCall.enqueue(this);
    }

    public void updateTournamentSubscriptionOnServer(String notificationId, String selectedTournamentId) {
        HashMap<String, String> subscriptionParams = new HashMap<>();
        String subscriptionKey = "subscriptions[" + notificationId + "]";
        subscriptionParams.put(subscriptionKey, selectedTournamentId);

        // The empty string still sends team_Id, with no value; Retrofit would omit the parameter
        // only for null.
        Call<NotificationSubscriptionResponse> subscriptionsCall = LSApiService.getApi().updateNotificationSubscriptions(subscriptionParams, "",
                mApiConfiguration.getLanguageCode(), mNotificationManager.getJwtToken());
        subscriptionsCall.enqueue(this);
    }

    public void registerListener(NotificationsRepositoryListener notificationsRepositoryListener) {
        if (mListeners != null) mListeners.add(notificationsRepositoryListener);
    }

    public void unRegisterListener(NotificationsRepositoryListener notificationsRepositoryListener) {
        if (mListeners != null) mListeners.remove(notificationsRepositoryListener);
    }

    @Override
    public void onResponse(Call<NotificationSubscriptionResponse> call, Response<NotificationSubscriptionResponse> response) {
        // A null body skips the NotificationManager update, but listeners are still called, with
        // null.
        NotificationSubscriptionResponse notificationSubscriptionResponse = response.body();
        if (notificationSubscriptionResponse != null) updateNotificationManagerWithUpdatedData(notificationSubscriptionResponse);
        notifyListenersWithUpdatedData(notificationSubscriptionResponse);
    }

    private void updateNotificationManagerWithUpdatedData(NotificationSubscriptionResponse notificationSubscriptionResponse) {
        NotificationInfo notificationInfo = notificationSubscriptionResponse.getNotificationInfo();
        // Without notification info, this method leaves the NotificationManager data as it was.
        if (notificationInfo != null) updateNotificationConfiguration(notificationInfo);
    }

    private void updateNotificationConfiguration(NotificationInfo notificationInfo) {
        // Runs before any add call below, so whatever clearCache drops is refilled only from this
        // response's data.
        mNotificationManager.clearCache();
        String teamId;
        String teamName;
        String tournamentId;
        String tournamentName;

        LinkedHashMap<String, String> teamsHashMap = notificationInfo.getTeams();

        // LinkedHashMap iterates in insertion order, so teams are added in the response's order,
        // each mapped from id to display name.
        if (teamsHashMap != null && !teamsHashMap.isEmpty()) {
            for (Iterator<Map.Entry<String, String>> iterator = teamsHashMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> pair = iterator.next();
                teamId = pair.getKey();
                teamName = pair.getValue();
                mNotificationManager.addTeam(new Team(teamId, teamName));
            }
        }

        LinkedHashMap<String, String> tournamentsHashMap = notificationInfo.getTournaments();

        if (tournamentsHashMap != null && !tournamentsHashMap.isEmpty()) {
            for (Iterator<Map.Entry<String, String>> iterator = tournamentsHashMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> pair = iterator.next();
                tournamentId = pair.getKey();
                tournamentName = pair.getValue();
                mNotificationManager.addTournament(new Tournament(tournamentId, tournamentName));
            }
        }

        PlayerSearchParams player1SearchParams = notificationInfo.getPlayer1();
        // Each player's search params are set only when the response carries them; this method
        // never sets them to null.
        if (player1SearchParams != null) mNotificationManager.setPlayer1SearchParams(player1SearchParams);
        PlayerSearchParams player2SearchParams = notificationInfo.getPlayer2();
        if (player2SearchParams != null) mNotificationManager.setPlayer2SearchParams(player2SearchParams);

        ArrayList<NotificationOption> notificationOptions = notificationInfo.getNotificationOptions();
        if (notificationOptions != null) {
            mNotificationManager.addNotificationOptions(notificationOptions);
            // The favorited team comes from the same options list, after the list is stored.
            updateFavoritedTeam(notificationOptions);
        }
    }

    /**
     * Scans every option. An option with id "2" and a non-empty value sets the favorited team id;
     * if several match, the last non-empty one wins. An empty or null value leaves the favorite
     * unchanged.
     */
    private void updateFavoritedTeam(ArrayList<NotificationOption> notificationOptions) {
        if (!notificationOptions.isEmpty()) {
            for (NotificationOption notificationOption : notificationOptions) {
                // Option "2" carries the favorited team id
                if ("2".equals(notificationOption.getId())) {
                    String value = notificationOption.getValue();
                    if (!TextUtils.isEmpty(value)) mNotificationManager.setFavoritedTeamId(value);
                }
            }
        }
    }

    /**
     * Passes the body as received, so listeners may get null when the server answered without one.
     */
    private void notifyListenersWithUpdatedData(NotificationSubscriptionResponse notificationSubscriptionResponse) {
        if (mListeners != null) {
            for (NotificationsRepositoryListener listener : mListeners) {
                listener.onNotificationSubscriptionsFetched(notificationSubscriptionResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<NotificationSubscriptionResponse> call, Throwable t) {
        // Failures reach listeners through a separate method; BootstrapRepository reports a
        // failure as a null result instead.
        if (mListeners != null) {
            for (NotificationsRepositoryListener listener : mListeners) {
                listener.onNotificationSubscriptionsCallFailure();
            }
        }
    }

    public interface NotificationsRepositoryListener {
        void onNotificationSubscriptionsFetched(NotificationSubscriptionResponse notificationSubscriptionResponse);
        void onNotificationSubscriptionsCallFailure();
    }
}
