// Stand-in for Firebase Cloud Messaging's client, which is not served here: it keeps the topics
// it is asked to subscribe to and logs each under "FirebaseMessaging". No server is reached.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Firebase's version returns a Task; this one returns nothing.
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribed " + topic);
    }
}
