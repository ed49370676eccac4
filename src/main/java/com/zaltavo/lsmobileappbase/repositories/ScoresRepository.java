/*
 * Fetches game scores from the SVF feed and passes the resulting ArrayList of games to every
 * registered listener. It is a singleton created on first use, keeps a static listener list, and
 * acts as its own Retrofit callback. Each enqueued request that succeeds at the transport level
 * ends in one onScoresFetched call to each listener registered at that moment.
 */
package com.zaltavo.lsmobileappbase.repositories;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.model.svf.scores.Game;
import com.zaltavo.lsmobileappbase.network.services.SVFService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoresRepository implements Callback<ArrayList<Game>> {
    private static ScoresRepository mInstance;
    private static List<ScoresRepositoryListener> mListeners = new ArrayList<>();
    private ApiConfiguration mApiConfiguration = ApiConfiguration.getInstance();

    private ScoresRepository() {}

    public static ScoresRepository getInstance() {
        if (mInstance == null) mInstance = new ScoresRepository();
        return mInstance;
    }

    /**
     * The map's entries choose what the feed returns. The key, client code and language are read
     * from ApiConfiguration on every call, and mobile_app is always 1.
     */
    public void getScores(HashMap<String, String> scheduleParams) {
        Call<ArrayList<Game>> glanceCall = SVFService.getApi().getScores(scheduleParams, mApiConfiguration.getKey(),
                mApiConfiguration.getClientCode(), "1", mApiConfiguration.getLanguageCode());
        glanceCall.enqueue(this);
    }

    public void registerListener(ScoresRepositoryListener scoresRepositoryListener) {
        if (mListeners != null) mListeners.add(scoresRepositoryListener);
    }

    public void unRegisterListener(ScoresRepositoryListener scoresRepositoryListener) {
        if (mListeners != null) mListeners.remove(scoresRepositoryListener);
    }

    @Override
    public void onResponse(Call<ArrayList<Game>> call, Response<ArrayList<Game>> response) {
        // Retrofit gives a null body on non-2xx responses, and listeners then receive that null.
        notifyListenersWithUpdatedData(response.body());
    }

    private void notifyListenersWithUpdatedData(ArrayList<Game> games) {
        if (mListeners != null) {
            for (ScoresRepositoryListener listener : mListeners) {
                listener.onScoresFetched(games);
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<Game>> call, Throwable t) {
        // Failures are ignored; listeners are not notified.
    }

    public interface ScoresRepositoryListener {
        void onScoresFetched(ArrayList<Game> games);
    }
}
