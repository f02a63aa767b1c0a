// Stand-in for Firebase Crashlytics, which is not served here: it keeps the custom keys and
// user id it is given and writes them, and each breadcrumb, to the device log under "Crashlytics".
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> keys = new HashMap<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        // A static instance needing no FirebaseApp; Firebase's getInstance throws when none is
        // initialized.
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, "log " + message);
    }

    public void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user " + id);
    }

    public void setCustomKey(String key, String value) {
        keys.put(key, value);
        Log.i(TAG, "key " + key + "=" + value);
    }
}
