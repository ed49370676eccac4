/*
 * Declares the Retrofit GET calls against the single feed/index.php path of the SVF feed. Query
 * parameters, not the path, choose which data comes back. Bootstrap takes feed and view as
 * explicit arguments. Schedule, player search and scores take a caller-built map of selectors plus
 * key, client_code and mobile_app. Each method returns an unsent Call, and the repositories run it
 * through enqueue.
 */
package com.zaltavo.lsmobileappbase.network.interfaces;

import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Bootstrap;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchInfo;
import com.zaltavo.lsmobileappbase.model.svf.schedule.Schedule;
import com.zaltavo.lsmobileappbase.model.svf.scores.Game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SVFApi {
    @GET("feed/index.php")
    Call<Bootstrap> getBootstrapData(@Query("feed") String feed,
                                                   @Query("view") String bootstrap,
                                                   @Query("season") String season,
                                                   @Query("key") String key,
                                                   @Query("client_code") String clientCode,
                                                   @Query("mobile_app") String mobileApp,
                                                   @Query("lang_code") String langCode);

    @GET("feed/index.php")
    Call<List<Schedule>> getSchedule(@QueryMap HashMap<String, String> scheduleParams,
                                                    @Query("key") String key,
                                                    @Query("client_code") String clientCode,
                                                    @Query("mobile_app") String mobileApp,
                                                    @Query("lang_code") String langCode);

    /**
     * Unlike the other calls, player search sends no lang_code. It also takes client_code before
     * key, so callers must pass the two in this order.
     */
    @GET("feed/index.php")
    Call<List<PlayerSearchInfo>> searchPlayer(@QueryMap HashMap<String, String> searchParams,
                                              @Query("client_code") String clientCode,
                                              @Query("key") String key,
                                              @Query("mobile_app") String mobileApp);

    /**
     * The result is typed as ArrayList rather than List, matching the callback type of
     * ScoresRepository.
     */
    @GET("feed/index.php")
    Call<ArrayList<Game>> getScores(@QueryMap HashMap<String, String> scheduleParams,
                                                    @Query("key") String key,
                                                    @Query("client_code") String clientCode,
                                                    @Query("mobile_app") String mobileApp,
                                                    @Query("lang_code") String langCode);
}
