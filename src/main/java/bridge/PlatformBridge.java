/*
 * Everything platform-specific that the shared game code calls: ads and their callbacks, analytics
 * and crash logs, messages, sharing, rating, store and social links, feedback mail, billing and
 * tracking status. Each platform supplies its own implementation.
 */
package bridge;

import app.links.SocialLink;
import app.solitaire.Callback;
import app.tracking.TrackingStatus;

import collections.PlatformService;

/** What the shared game code asks of the platform it runs on. */
public interface PlatformBridge {
    void setAdStatus(int status);

    void showAds();

    void onAdsLoaded();

    void logException(Throwable throwable);

    void setBannerVisible(boolean visible);

    /**
     * success and failure are the callbacks for ad results, the pair that PlatformViews keeps.
     */
    void setCallbacks(Callback success, Callback failure);

    void setAdsEnabled(boolean enabled);

    void openMoreGames();

    void logEventArgs(String event, String[] args);

    void showMessage(String message);

    void shareGame();

    void openSocialPage(SocialLink link);

    void setCrashUserId(String userId);

    void logCrashInfo(String message);

    void logGameWon(int moves, long timeTaken, int finalScore);

    void logSession();

    void rateGame();

    void sendFeedback(String email);

    PlatformService createPlatformService();

    void setCrashKey(String key, String value);

    TrackingStatus getTrackingStatus();
}
