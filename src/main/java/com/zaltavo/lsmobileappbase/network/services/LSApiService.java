/*
 * Builds the Retrofit client for the LS API interface on the first call, with Gson converting
 * bodies, and hands that same instance to every later caller.
 */
package com.zaltavo.lsmobileappbase.network.services;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.network.interfaces.LSApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the LS API client, built once against the fixed LS endpoint.
 */
public class LSApiService {

    private static LSApi mApi;

    public static LSApi getApi() {
        // The base URL is fixed, so one build lasts the whole process.
        if (mApi == null) {
            mApi = new Retrofit.Builder()
                    .baseUrl(ApiConfiguration.LS_APP_CONFIG_ENDPOINT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LSApi.class);
        }
        return mApi;
    }
}
