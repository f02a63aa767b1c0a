// Stand-in for Firebase Cloud Messaging's service base, which is not served here: a plain
// Service whose message and token callbacks the app overrides; nothing binds to it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; Firebase's service returns a binder.
        return null;
    }
}
