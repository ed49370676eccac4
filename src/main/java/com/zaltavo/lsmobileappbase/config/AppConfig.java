/*
 * Exposes flavor-specific app settings through a static instance that a subclass supplies with
 * setInstance; until then getInstance returns null. Subclasses change the protected defaults
 * (empty name, team filter shown, no tournament chooser) in their constructors.
 */
package com.zaltavo.lsmobileappbase.config;

public class AppConfig {

    protected String mAppName = "";
    protected boolean mShowTeamFilter = true;
    protected boolean mShowTournamentChooserOnStartup = false;

    private static AppConfig mInstance;

    public static AppConfig getInstance() {
        return mInstance;
    }

    public static void setInstance(AppConfig appConfig) {
        mInstance = appConfig;
    }

    public String getAppName() {
        return mAppName;
    }

    public boolean shouldShowTeamFilter() {
        return mShowTeamFilter;
    }

    public boolean shouldShowTournamentChooserOnStartup() {
        return mShowTournamentChooserOnStartup;
    }
}
