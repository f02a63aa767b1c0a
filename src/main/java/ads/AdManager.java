/*
 * Hooks that mirror the activity lifecycle one to one, plus switches for ad status, enabling ads
 * and asking them to show.
 */
package ads;

import android.view.ViewGroup;

/** The ad service as the launcher drives it through the activity's life. */
public interface AdManager {
    /** Adds the ad views, if any, to the given layout. */
    void attachTo(ViewGroup layout);

    void setAdStatus(int status);

    void setAdsEnabled(boolean enabled);

    void showAds();

    void start();

    void resume();

    void pause();

    void stop();

    void destroy();
}
