package com.zaltavo.lsmobileappbase.config;

public class OhlAppInstance extends AppInstance {

    /**
     * Must run before any code calls AppConfig.getInstance, which is null until set.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        //Initializes AppConfig instance for OHL
        AppConfig.setInstance(new OhlAppConfig());
    }
}
