/*
 * Holds the activity as the Context for Toasts and keeps the latest success and failure callbacks;
 * setCallbacks replaces both at once, and both are null until it is first called.
 */
package platform;

import android.app.Activity;
import android.content.Context;

import analytics.AnalyticsTracker;
import app.solitaire.Callback;

/** The context Toasts are shown in, and the callbacks the game hands in for ad results. */
public class PlatformViews {
    public final Context context;
    public Callback success;
    public Callback failure;

    public PlatformViews(Activity activity, AnalyticsTracker analytics) {
        context = activity;
    }

    public void setCallbacks(Callback success, Callback failure) {
        this.success = success;
        this.failure = failure;
    }
}
