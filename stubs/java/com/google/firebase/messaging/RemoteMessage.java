/*
 * Stand-in for RemoteMessage of Firebase Cloud Messaging: a push message, read from the extras of
 * the MESSAGING_EVENT intent that delivers it. Its notification part is the "gcm.notification.*"
 * (or short "gcm.n.*") keys.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    /** Null when the message carries no notification part. */
    public Notification getNotification() {
        if (notification == null && hasNotification(bundle)) {
            notification = new Notification(read("title"), read("body"));
        }
        return notification;
    }

    private static boolean hasNotification(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) {
                return true;
            }
        }
        return false;
    }

    private String read(String field) {
        String value = bundle.getString("gcm.notification." + field);
        return value != null ? value : bundle.getString("gcm.n." + field);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
