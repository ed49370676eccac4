/*
 * Requests schedules from the SVF feed and forwards the parsed list to every registered listener.
 * Each request combines a caller-supplied parameter map with the configured key, client code and
 * language. The single instance is its own Retrofit callback. Results of concurrent requests
 * therefore arrive in completion order, and listeners cannot tell them apart.
 */
package com.zaltavo.lsmobileappbase.repositories;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.model.svf.schedule.Schedule;
import com.zaltavo.lsmobileappbase.network.services.SVFService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchedulesRepository implements Callback<List<Schedule>> {
    private static SchedulesRepository mInstance;
    private static List<SchedulesRepositoryListener> mListeners = new ArrayList<>();
    private ApiConfiguration mApiConfiguration = ApiConfiguration.getInstance();

    private SchedulesRepository() {}

    public static SchedulesRepository getInstance() {
        if (mInstance == null) mInstance = new SchedulesRepository();
        return mInstance;
    }

    /**
     * The caller's map chooses which schedule data comes back. The key, client_code, mobile_app=1
     * and lang_code are added from ApiConfiguration at call time, so a language change applies
     * from the next request.
     */
    public void getSchedule(HashMap<String, String> scheduleParams) {
        Call<List<Schedule>> scheduleCall = SVFService.getApi().getSchedule(scheduleParams, mApiConfiguration.getKey(),
                mApiConfiguration.getClientCode(), "1", mApiConfiguration.getLanguageCode());
        scheduleCall.enqueue(this);
    }

    public void registerListener(SchedulesRepositoryListener schedulesRepositoryListener) {
        if (mListeners != null) mListeners.add(schedulesRepositoryListener);
    }

    public void unRegisterListener(SchedulesRepositoryListener schedulesRepositoryListener) {
        if (mListeners != null) mListeners.remove(schedulesRepositoryListener);
    }

    @Override
    public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
        notifyListenersWithUpdatedData(response.body());
    }

    /**
     * The list is passed through as null when the response had no body.
     */
    private void notifyListenersWithUpdatedData(List<Schedule> scheduleList) {
        if (mListeners != null) {
            for (SchedulesRepositoryListener listener : mListeners) {
                listener.onSchedulesFetched(scheduleList);
            }
        }
    }

    @Override
    public void onFailure(Call<List<Schedule>> call, Throwable t) {
        // Failures are ignored; listeners are not notified.
    }

    public interface SchedulesRepositoryListener {
        void onSchedulesFetched(List<Schedule> scheduleList);
        void onSchedulesUpdated(List<Schedule> scheduleList);
    }
}
