/*
 * Sets the app name to "ohl-v3" and keeps the base class's other defaults.
 */
package com.zaltavo.lsmobileappbase.config;

public class OhlAppConfig extends AppConfig {

    public OhlAppConfig() {
        mAppName = "ohl-v3";
    }
}
