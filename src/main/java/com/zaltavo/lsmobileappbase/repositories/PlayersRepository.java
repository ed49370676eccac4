/*
 * Runs player searches against the SVF feed and hands the resulting list to registered listeners.
 * Callers build the query map themselves. searchPlayers adds client_code, key and mobile_app=1,
 * then enqueues the call with this object as the callback. onResponse forwards the body to every
 * listener, even when it is null.
 */
package com.zaltavo.lsmobileappbase.repositories;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchInfo;
import com.zaltavo.lsmobileappbase.network.services.SVFService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayersRepository implements Callback<List<PlayerSearchInfo>> {
    private static PlayersRepository mInstance;
    /**
     * The list is static and shared by the class. Duplicate registrations are allowed, and each
     * one receives every result.
     */
    private static List<PlayersRepositoryListener> mListeners = new ArrayList<>();
    private ApiConfiguration mApiConfiguration = ApiConfiguration.getInstance();

    private PlayersRepository() {
    }

    public static PlayersRepository getInstance() {
        if (mInstance == null)
            mInstance = new PlayersRepository();
        return mInstance;
    }

    /**
     * searchParams goes to Retrofit as given, and no lang_code is added for this endpoint.
     */
    public void searchPlayers(HashMap<String, String> searchParams) {
        Call<List<PlayerSearchInfo>> searchPlayersCall = SVFService.getApi().searchPlayer(searchParams,
                mApiConfiguration.getClientCode(), mApiConfiguration.getKey(), "1");
        searchPlayersCall.enqueue(this);
    }

    /**
     * Replaces the value of the first search_name entry that holds the placeholder "?" with
     * playerName, then returns that same map. It edits the caller's map in place. Example:
     * {search_name=?, team=3} with playerName "abc" becomes {search_name=abc, team=3}. If no entry
     * matches, the map comes back unchanged.
     */
    private HashMap<String, String> insertPlayerNameIntoSearchParams(String playerName, HashMap<String, String> searchParams) {
        for (Iterator<Map.Entry<String, String>> iterator = searchParams.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> pair = iterator.next();
            String searchParamKey = pair.getKey();
            String searchParamValue = pair.getValue();
            // Calling equals on the literals avoids a NullPointerException when a key or value is
            // null.
            if ("search_name".equals(searchParamKey) && "?".equals(searchParamValue)) {
                pair.setValue(playerName);
                break;
            }
        }
        return searchParams;
    }

    public void registerListener(PlayersRepositoryListener playersRepositoryListener) {
        if (mListeners != null)
            mListeners.add(playersRepositoryListener);
    }

    public void unRegisterListener(PlayersRepositoryListener playersRepositoryListener) {
        if (mListeners != null)
            mListeners.remove(playersRepositoryListener);
    }

    @Override
    public void onResponse(Call<List<PlayerSearchInfo>> call, Response<List<PlayerSearchInfo>> response) {
        notifyListenersWithUpdatedData(response.body());
    }

    private void notifyListenersWithUpdatedData(List<PlayerSearchInfo> playerSearchInfoList) {
        if (mListeners != null) {
            for (PlayersRepositoryListener listener : mListeners) {
                listener.onPlayersFetched(playerSearchInfoList);
            }
        }
    }

    @Override
    public void onFailure(Call<List<PlayerSearchInfo>> call, Throwable t) {
        // Failures are ignored; listeners are not notified.
    }

    public interface PlayersRepositoryListener {
        void onPlayersFetched(List<PlayerSearchInfo> playerSearchInfoList);
    }
}
