/*
 * Runs the libGDX game. create builds preferences, purchases, assets, sounds, strings and the
 * view, then startGame picks the first screen, and initScreen later builds the menu, game, options
 * and about screens. Ads, analytics, crash logging, store links and messages pass through the
 * PlatformBridge given to the constructor. GameCore is also the Callback handed to the ad-load and
 * consent screens, so their call() re-runs startGame. Apart from platform, the fields stay null
 * until create runs, and the four screens stay null until initScreen.
 */
package com.calrator.solitaire;

import bridge.PlatformBridge;
import common.AdType;
import consent.AdLoadScreen;
import consent.ConsentScreen;
import core.GameApp;
import links.AnalyticsEvent;
import app.links.SocialLink;
import app.options.AboutScreen;
import app.options.GameScreen;
import app.options.MenuScreen;
import app.options.OptionsScreen;
import app.options.SplashScreen;
import app.solitaire.Callback;
import app.solitaire.view.GameView;
import app.tracking.TrackingStatus;
import app.ui.TextFormat;
import app.ui.UiAssets;

import solitaire.store.PurchaseManager;

import com.badlogic.gdx.Gdx;

public class GameCore extends GameApp implements Callback {

    /**
     * Set once in the constructor; the platform-facing methods below forward to it.
     */
    private final PlatformBridge platform;
    public GameView view;
    public SoundManager sounds;
    public GamePrefs game;
    public LocalizedStrings strings;
    public UiAssets assets;
    SplashScreen splash;
    public MenuScreen menu;
    public OptionsScreen options;
    public AboutScreen about;
    public GameScreen gameScreen;
    public PurchaseManager purchases;

    public GameCore(PlatformBridge integration) {
        platform = integration;
    }

    private void setProperty(String key, String value) {
        platform.setCrashKey(key, value);
    }

    /**
     * Writes the event as a crash-log breadcrumb through logCrashInfo, not as an analytics event.
     */
    private void logEvent(String event) {
        platform.logCrashInfo(event);
    }

    public void logException(Throwable throwable) {
        platform.logException(throwable);
    }

    public void logSessionInfo() {
        platform.setCrashUserId(game.getIdentifier());
    }

    void sendGameInfo() {
        // These crash keys report what AppConfig holds at this moment; for example, productVer is
        // 1.0.7 once SocialLinks.logLaunch has run and 1.0 before it.
        setProperty("productVer", AppConfig.versionName);
        setProperty("locale", AppConfig.locale);
        setProperty("countryCode", AppConfig.country);
        setProperty("language", AppConfig.language);
        setProperty("hasCheat", "${AppData.hasCheat}");
        setProperty("storeId", AppConfig.store.toString());
        setProperty("buildVariant", AppConfig.buildVariant.getValue());
    }

    public void shareGame() {
        platform.shareGame();
    }

    public void setAdsEnabled(boolean enabled) {
        // While the no-ads preference is set, requests to turn ads on or off never reach the
        // platform.
        if (game.isNoAdsEnabled()) return;
        platform.setAdsEnabled(enabled);
    }

    public void setCallbacks(Callback success, Callback failure) {
        platform.setCallbacks(success, failure);
    }

    public void showAds() {
        if (game.isNoAdsEnabled()) return;
        platform.showAds();
    }

    public void showMessage(final String message) {
        platform.showMessage(message);
    }

    @Override
    public void call() {
        startGame();
    }

    @Override
    public void dispose() {
        super.dispose();
        assets.dispose();
    }

    @Override
    public void create() {
        // onGameStart runs while game is still null, whereas removeAds reads game and so must
        // follow the GamePrefs construction.
        AppConfig.onGameStart(this);

        game = new GamePrefs();
        AppConfig.removeAds(this);
        // The purchase service comes from the launcher, which picks it by AppConfig.store.
        purchases = new PurchaseManager(platform.createPlatformService());

        assets = new UiAssets();
        sounds = new SoundManager(this);
        strings = new LocalizedStrings(game);
        view = new GameView(this);

        splash = new SplashScreen(this);

        TextFormat.boardY = 350;
        // The targets and the stock sit at a height of three quarters of the display width, e.g.
        // 810 on a 1080-pixel-wide display.
        TextFormat.topRowY = Gdx.graphics.getWidth() * 0.75f;

        startGame();
    }

    public void startGame() {
        // The ad-load screen wins when ads may be shown; the consent screen comes next, and the
        // splash screen is shown only when neither applies.
        if (AppConfig.canShowAds(game)) {
            setScreen(new AdLoadScreen(this, this));
        } else if (AppConfig.shouldShowConsent()) {
            // The consent screen is set in a runnable posted to the render thread, so it takes
            // effect on a later frame, not within this call.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    setScreen(new ConsentScreen(GameCore.this, GameCore.this, false));
                }
            });
        } else {
            setScreen(splash);
        }
    }

    public void logGameWon(int moves, long timeTaken, int finalScore) {
        platform.logGameWon(moves, timeTaken, finalScore);
    }

    public void exitGame() {
        getScreen().dispose();
        Gdx.app.exit();
    }

    public void logSession() {
        platform.logSession();
    }

    // Leaves the game screen (and its input listener), so showing it again deals afresh.
    public void resetBoard() {
        gameScreen.close();
    }

    public TrackingStatus getTrackingStatus() {
        return platform.getTrackingStatus();
    }

    // The tracking switch lives in the system settings page of this app.
    public void openTrackingSettings() {
        Gdx.net.openURI("app-settings:");
    }

    public void initScreen() {
        // The two breadcrumbs bracket the screen construction, so a crash log that holds only the
        // first one points at these constructors.
        logEvent("initScreen_started");
        menu = new MenuScreen(this);
        gameScreen = new GameScreen(this);
        options = new OptionsScreen(this);
        about = new AboutScreen(this);
        setScreen(menu);
        // Products are queried only in store-test mode, with this object passed to the purchase
        // manager.
        if (AppConfig.storeTest) purchases.queryProducts(this);
        logEvent("initScreen_completed");
    }

    public void setAdVisibility(int visibility) {
        platform.setAdStatus(visibility);
    }

    public void trackEvent(AnalyticsEvent name, String... args) {
        // The enum constant's name becomes the event name; for example, SHARE_CLICKED is sent as
        // the string SHARE_CLICKED.
        logEventArgs(name.name(), args);
    }

    void logEventArgs(String event, String[] args) {
        platform.logEventArgs(event, args);
    }

    public void openMoreGames() {
        platform.openMoreGames();
    }

    public void onAdsLoaded() {
        platform.onAdsLoaded();
    }

    public void sendFeedback(String email) {
        platform.sendFeedback(email);
    }

    public void openSocialPage(SocialLink link) {
        platform.openSocialPage(link);
    }

    public void rateGame() {
        platform.rateGame();
    }


    public void removeAds() {
        // The preference is stored first, so later setAdsEnabled and showAds calls return early;
        // ads are then turned off on the platform and the native ad type is disabled.
        game.setNoAdsEnabled(true);
        platform.setAdsEnabled(false);
        AppConfig.disableAdType(AdType.NATIVE);
    }


    public void setBannerVisible(boolean visible) {
        platform.setBannerVisible(visible);
    }
}
