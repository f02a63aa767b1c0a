// Stand-in for Firebase Cloud Messaging's message, which is not served here: its data payload
// and, if any, the body of its notification payload.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Firebase's constructor takes a Bundle; this one takes the data map and body.
     */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = data;
        notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
