/*
 * Stand-in for Firebase's RemoteMessage: a message's fields as FCM delivers them, with the
 * notification part under the "gcm.notification." keys.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle mData;

    public RemoteMessage(Bundle data) {
        mData = data;
    }

    /**
     * Null for a data-only message.
     */
    public Notification getNotification() {
        for (String key : mData.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                return new Notification();
            }
        }
        return null;
    }

    public class Notification {

        private String get(String name) {
            return mData.getString(NOTIFICATION_PREFIX + name);
        }

        public String getTitle() {
            return get("title");
        }

        public String getBody() {
            return get("body");
        }

        public String getClickAction() {
            return get("click_action");
        }

        public String getTag() {
            return get("tag");
        }
    }
}
