// Stand-in for the ad service (banner, interstitial and consent SDKs), which is not rebuilt here:
// it shows no ads, keeps the state the launcher gives it and logs each change under "AdManager".
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import analytics.AnalyticsTracker;
import platform.PlatformViews;

public class AdManagerImpl implements AdManager {
    private static final String TAG = "AdManager";
    ViewGroup layout;
    int adStatus;
    boolean adsEnabled = true;
    boolean running, resumed, destroyed;

    public AdManagerImpl(Activity activity, AnalyticsTracker analytics, PlatformViews views) {
    }

    @Override
    public void attachTo(ViewGroup layout) {
        this.layout = layout;
    }

    @Override
    public void setAdStatus(int status) {
        adStatus = status;
        Log.i(TAG, "status " + status);
    }

    @Override
    public void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
        Log.i(TAG, "enabled " + enabled);
    }

    @Override
    public void showAds() {
        Log.i(TAG, adsEnabled ? "show: no ad to show" : "show: ads are off");
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void resume() {
        resumed = true;
    }

    @Override
    public void pause() {
        resumed = false;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public void destroy() {
        destroyed = true;
        layout = null;
    }
}
