package com.zaltavo.lsmobileappbase.config;

import android.app.Application;
import android.content.Context;

/**
 * Base Application; keeps the application context for code that has no context of its own.
 */
public class AppInstance extends Application {

    private static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once the application starts; before onCreate runs, getAppContext returns null.
        mAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return mAppContext;
    }
}
