/*
 * Hosts the libGDX game on Android and serves the game's PlatformBridge calls. Analytics calls go
 * to AnalyticsTracker, ad calls to AdManager, store, share, feedback and social calls to
 * SocialLinks, and crash keys and breadcrumbs to FirebaseCrashlytics; the onAdsLoaded and
 * setBannerVisible notifications are no-ops. onCreate builds these helpers before the game view
 * exists, and the lifecycle methods forward start, resume, pause, stop and destroy to the ad
 * manager.
 */
package com.calrator.solitaire;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ads.AdManager;
import ads.AdManagerImpl;
import analytics.AnalyticsTracker;
import bridge.PlatformBridge;
import app.links.AppMarket;
import app.links.SocialLink;
import platform.PlatformViews;
import app.solitaire.Callback;
import amazon.AmazonService;
import play.PlayService;
import samsung.SamsungService;
import app.tracking.TrackingStatus;

import collections.PlatformService;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AndroidLauncher extends AndroidApplication implements PlatformBridge {
    /**
     * Becomes true at the end of onResume and false at the end of onPause; being static, it can be
     * read without a reference to the activity.
     */
    public static boolean sResumed;

    private AnalyticsTracker analytics;
    private PlatformViews platformViews;
    private AdManager ads;
    private SocialLinks socialLinks;

    /**
     * Takes its context from platformViews, so it only works once onCreate has built
     * platformViews; game code reaches it through showMessage.
     */
    private void showToast(final String message) {
        Toast.makeText(platformViews.context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setAdStatus(int status) {
        ads.setAdStatus(status);
    }

    @Override
    public void showAds() {
        ads.showAds();
    }

    @Override
    public void onAdsLoaded() {
        // no-op
    }

    @Override
    public void logException(final Throwable throwable) {
        analytics.logException(throwable);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        // no-op
    }

    @Override
    public void setCallbacks(Callback success, Callback failure) {
        platformViews.setCallbacks(success, failure);
    }

    @Override
    public void setAdsEnabled(boolean enabled) {
        ads.setAdsEnabled(enabled);
    }

    @Override
    public void openMoreGames() {
        socialLinks.openMoreGames();
    }

    @Override
    public void logEventArgs(final String event, final String[] args) {
        analytics.logEventArgs(event, args);
    }

    @Override
    public void showMessage(final String message) {
        // A toast has to be shown from the UI thread, while the game calls this from the libGDX
        // render thread, so the toast is posted with runOnUiThread.
        runOnUiThread(() -> showToast(message));
    }

    @Override
    public void shareGame() {
        socialLinks.shareGame();
    }

    @Override
    public void openSocialPage(SocialLink link) {
        socialLinks.openSocialPage(link);
    }

    @Override
    public void setCrashUserId(String userId) {
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    @Override
    public void logCrashInfo(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    @Override
    public void logGameWon(int moves, long timeTaken, int finalScore) {
        // Arguments are flat key/value pairs: 42 moves, a time of 300 and a score of 1500 give
        // Score, 1500, Moves_Taken, 42, Time_Taken, 300, Success, true.
        String[] args = new String[]{"Score", String.valueOf(finalScore),
                "Moves_Taken", String.valueOf(moves),
                "Time_Taken", String.valueOf(timeTaken),
                "Success", String.valueOf(true)};
        analytics.logGameWon(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics is built first because SocialLinks, PlatformViews and AdManagerImpl all take
        // it in their constructors.
        analytics = new AnalyticsTracker(this);
        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // SocialLinks is built before the game view, and its constructor runs logLaunch, which
        // writes the version, locale and build fields of AppConfig that GameCore.sendGameInfo
        // later reports.
        socialLinks = new SocialLinks(this, analytics);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        View gameView = initializeForView(new GameCore(this), config);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The game view fills the width and sits at the bottom of the full-screen root layout,
        // centred horizontally.
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gameView.setLayoutParams(p);
        rootLayout.addView(gameView);

        platformViews = new PlatformViews(this, analytics);
        ads = new AdManagerImpl(this, analytics, platformViews);
        // The root layout goes to the ad manager only after the game view is in it, and
        // setContentView comes last.
        ads.attachTo(rootLayout);

        setContentView(rootLayout);
    }

    @Override
    public void onDestroy() {
        ads.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Ads are paused before the framework pause and resumed only after the framework resume,
        // so they run only while the activity is resumed.
        ads.pause();
        super.onPause();
        sResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads.resume();
        sResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ads.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ads.stop();
    }

    @Override
    public void logSession() {
        analytics.logSession(new String[0]);
    }

    @Override
    public void rateGame() {
        socialLinks.rateGame();
    }

    @Override
    public void sendFeedback(String email) {
        socialLinks.sendFeedback(email);
    }

    @Override
    public PlatformService createPlatformService() {
        // AMAZON and SAMSUNG each get their own service; any other market, including the default
        // PLAY_STORE, falls through to PlayService.
        if (AppConfig.store == AppMarket.AMAZON) return new AmazonService(this, 0);
        else if (AppConfig.store == AppMarket.SAMSUNG) return new SamsungService(this);
        return new PlayService(this);
    }

    @Override
    public void setCrashKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    @Override
    public TrackingStatus getTrackingStatus() {
        // Always answers NOT_REQUIRED, whatever the market or consent state.
        return TrackingStatus.NOT_REQUIRED;
    }
}
