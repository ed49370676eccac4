package com.zaltavo.lsmobileappbase.network.services;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.network.interfaces.SVFApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the stats feed client for the cluster URL known at the time of the call; the URL arrives
 * with the app config, so the client is rebuilt when it changes.
 */
public class SVFService {

    private static SVFApi mApi;
    private static String mBaseUrl;

    public static SVFApi getApi() {
        String baseUrl = ApiConfiguration.getInstance().getRetrofitSvfClusterURL();
        // This compares against the URL of the last build, so a new cluster URL from a later
        // config gets a fresh client, and an equal URL reuses the old one.
        if (mApi == null || !baseUrl.equals(mBaseUrl)) {
            mApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(SVFApi.class);
            mBaseUrl = baseUrl;
        }
        return mApi;
    }
}
