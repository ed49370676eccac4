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
    private ApiConfiguration sApiConfiguration;

    private ApiConfigurationManager() {
        sApiConfiguration = ApiConfiguration.getInstance();
    }

    public static ApiConfigurationManager getInstance() {
        if (sInstance == null) {
            // The instance is created on first call and kept for the life of the process; there is
            // no locking, so two threads calling at once could each build one.
            sInstance = new ApiConfigurationManager();
        }
        return sInstance;
    }

    /**
     * Every field is overwritten, including with null when the configuration leaves it out; only
     * the splash background is kept when no preloader is sent.
     */
    public void updateApiConfiguration(Configuration configuration) {
        sApiConfiguration.setClientCode(configuration.getClientCode());
        sApiConfiguration.setSvfClusterURL(configuration.getClusterUrl());
        sApiConfiguration.setId(configuration.getId());
        sApiConfiguration.setKey(configuration.getKey());
        sApiConfiguration.setTeamId(configuration.getTeamId());
        sApiConfiguration.setLogoURL(configuration.getLogo());
        sApiConfiguration.setIsTournament(configuration.isTournament());
        sApiConfiguration.setBackgroundColor(configuration.getBgColor());

        Preloader preloader = configuration.getPreloader();
        // A missing preloader leaves the earlier splash background in place instead of clearing
        // it.
        if (preloader != null) {
            String splashBackgroundUrl = preloader.getBackgroundUrl();
            sApiConfiguration.setSplashScreenBackgroundURL(splashBackgroundUrl);
        }
    }

}
