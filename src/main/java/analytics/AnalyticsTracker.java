/*
 * Writes every analytics call straight to the Android log: events, game wins and sessions at info
 * level, errors and exceptions at error level. The Context is accepted but not kept, and nothing
 * else is recorded.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import links.AnalyticsEvent;

/** Records analytics events, errors and exceptions in the device log under the tag "Analytics". */
public class AnalyticsTracker {
    private static final String TAG = "Analytics";

    public AnalyticsTracker(Context context) {
    }

    public void trackEvent(AnalyticsEvent event, Map<String, String> params) {
        Log.i(TAG, event.name() + " " + params);
    }

    public void trackError(String name, Map<String, String> params) {
        Log.e(TAG, name + " " + params);
    }

    public void logException(Throwable throwable) {
        Log.e(TAG, "EXCEPTION", throwable);
    }

    /** args are key/value pairs, key first. */
    public void logEventArgs(String event, String[] args) {
        Map<String, String> params = new LinkedHashMap<>();
        // Pairs are read two at a time, so an odd trailing key with no value is dropped:
        // {"moves","5","time"} logs {moves=5}. A repeated key keeps its last value but its first
        // position, since LinkedHashMap keeps insertion order.
        for (int i = 0; i + 1 < args.length; i += 2) params.put(args[i], args[i + 1]);
        Log.i(TAG, event + " " + params);
    }

    public void logGameWon(String[] args) {
        logEventArgs("GAME_WON", args);
    }

    public void logSession(String[] args) {
        logEventArgs("SESSION", args);
    }
}
