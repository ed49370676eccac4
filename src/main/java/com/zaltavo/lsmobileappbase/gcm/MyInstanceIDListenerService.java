package com.zaltavo.lsmobileappbase.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Registered so the platform can deliver token refresh events; a refresh currently triggers no
 * re-registration.
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "MyInstanceIDLS";

    /**
     * Called if InstanceID token is updated. This call is initiated by the
     * InstanceID provider.
     */
    @Override
    public void onTokenRefresh() {
        // Token refresh is not handled here.
    }
}
