/*
 * Copies the settings from a parsed Configuration into the shared ApiConfiguration object. One
 * manager is created lazily. It keeps the ApiConfiguration.getInstance() reference it fetched when
 * it was built, and updateApiConfiguration writes straight through that reference. Any code that
 * later reads ApiConfiguration therefore sees the new values.
 */
package com.zaltavo.lsmobileappbase.managers;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.model.lsapi.Configuration;
import com.zaltavo.lsmobileappbase.model.lsapi.Preloader;

/**
 * The main job of this class is to provide an interface for setting the App's ApiConfig settings
 * from the configuration model.
 */
public class ApiConfigurationManager {

    private static ApiConfigurationManager sInstance = null;
    private ApiConfiguration mApiConfiguration;

    private ApiConfigurationManager() {
        mApiConfiguration = ApiConfiguration.getInstance();
    }

    public static ApiConfigurationManager getInstance() {
        if (sInstance == null) {
            sInstance = new ApiConfigurationManager();
        }
        return sInstance;
    }

    /**
     * Each call overwrites all eight plain settings, storing null wherever the configuration lacks
     * that field. A null configuration argument throws on the first getter.
     */
    public void updateApiConfiguration(Configuration configuration) {
        mApiConfiguration.setClientCode(configuration.getClientCode());
        mApiConfiguration.setSvfClusterURL(configuration.getClusterUrl());
        mApiConfiguration.setId(configuration.getId());
        mApiConfiguration.setKey(configuration.getKey());
        mApiConfiguration.setTeamId(configuration.getTeamId());
        mApiConfiguration.setLogoURL(configuration.getLogo());
        // Receives a boolean, so a missing or unrecognised flag is stored as false.
        mApiConfiguration.setIsTournament(configuration.isTournament());
        mApiConfiguration.setBackgroundColor(configuration.getBgColor());

        Preloader preloader = configuration.getPreloader();
        // Without a preloader block, the splash background keeps whatever value it had before,
        // instead of being cleared.
        if (preloader != null) {
            String splashBackgroundUrl = preloader.getBackgroundUrl();
            mApiConfiguration.setSplashScreenBackgroundURL(splashBackgroundUrl);
        }
    }

}
