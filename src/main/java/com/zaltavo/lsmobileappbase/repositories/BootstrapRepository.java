/*
 * Fetches the bootstrap feed for the latest season and passes the result to registered listeners.
 * A caller registers a listener, calls getBootstrapData, and later receives onBootstrapDataFetched
 * when the asynchronous call finishes. The repository keeps no copy of the data itself.
 */
package com.zaltavo.lsmobileappbase.repositories;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Bootstrap;
import com.zaltavo.lsmobileappbase.network.services.SVFService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BootstrapRepository implements Callback<Bootstrap> {
    private static BootstrapRepository mInstance;
    private ApiConfiguration mApiConfiguration = ApiConfiguration.getInstance();
    private List<BootstrapRepositoryListener> mListeners = new ArrayList<>();

    private BootstrapRepository() {}

    /**
     * Creates one shared instance on the first call, and later calls return that same object.
     * Listeners registered from anywhere therefore share one list.
     */
    public static BootstrapRepository getInstance() {
        if (mInstance == null) mInstance = new BootstrapRepository();
        return mInstance;
    }

    public void getBootstrapData() {
        Call<Bootstrap> bootstrapCall = SVFService.getApi().getBootstrapData("statviewfeed", "bootstrap", "latest",
                mApiConfiguration.getKey(), mApiConfiguration.getClientCode(), "1", mApiConfiguration.getLanguageCode());
        // This object is the callback for every request, so each request that finishes, including
        // overlapping ones, notifies every listener registered at that moment.
        bootstrapCall.enqueue(this);
    }

    public void registerListener(BootstrapRepositoryListener bootstrapRepositoryListener) {
        if (mListeners != null) mListeners.add(bootstrapRepositoryListener);
    }

    public void unRegisterListener(BootstrapRepositoryListener bootstrapRepositoryListener) {
        if (mListeners != null) mListeners.remove(bootstrapRepositoryListener);
    }

    private void notifyListenersWithUpdatedData(Bootstrap bootstrap) {
        if (mListeners != null) {
            for (BootstrapRepositoryListener listener : mListeners) {
                listener.onBootstrapDataFetched(bootstrap);
            }
        }
    }

    @Override
    public void onResponse(Call<Bootstrap> call, Response<Bootstrap> response) {
        // Retrofit gives a null body for non-2xx responses, so listeners must handle null here
        // too.
        notifyListenersWithUpdatedData(response.body());
    }

    @Override
    public void onFailure(Call<Bootstrap> call, Throwable t) {
        // A failure reaches listeners as null, like a response without a body.
        notifyListenersWithUpdatedData(null);
    }

    public interface BootstrapRepositoryListener {
        void onBootstrapDataFetched(Bootstrap bootstrap);
    }
}
