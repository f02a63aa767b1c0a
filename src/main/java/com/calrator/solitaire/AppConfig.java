/*
 * Holds process-wide static settings for the market, build variant, locale, ads and consent, which
 * the launcher, SocialLinks and GameCore read and overwrite. SocialLinks.logLaunch replaces the
 * version, locale, variant and environment defaults at startup. GameCore.create then calls
 * onGameStart and removeAds, which read these fields and the player's preferences.
 */
package com.calrator.solitaire;

import common.AdStatus;
import common.AdType;
import common.ConsentStatus;
import common.ScreenState;
import app.links.AppMarket;
import app.links.Developer;
import links.Environment;
import app.tracking.TrackingConsent;

import solitaire.store.Product;

public class AppConfig {
    public static final Developer publisher = Developer.CALRATOR;
    public static AppMarket store = AppMarket.PLAY_STORE;
    static boolean qaCheats = false;

    public static String appName = "SOLITAIRE";
    public static String versionName = "1.0";
    static String language = "en";
    static String country = "US";
    static String locale = "en_US";
    public static String osVersion = "1.0";
    public static AdStatus buildVariant = AdStatus.TEST;
    public static Environment environment = Environment.TEST;

    public static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    public static ScreenState consentStage = ScreenState.CHECK_CONSENT;
    public static boolean testMode = false;

    /**
     * Indexed by AdType ordinal, so it needs one entry for each AdType constant; disableAdType and
     * isAdTypeEnabled both use that index.
     */
    static boolean[] adTypeEnabled = {true, true, false, false};
    public static boolean adsEnabled = false, consentEnabled = false;

    public static boolean storeTest = false;
    public static boolean debugEnabled = false;
    public static boolean interstitialPending = false;

    public static boolean canShowAds(GamePrefs game) {
        // Ads need the global switch on and an age value of zero in the preferences; game must not
        // be null.
        return adsEnabled && game.age == 0;
    }

    public static boolean shouldShowConsent() {
        return consentEnabled && consentStage.isActive();
    }

    public static void disableAdType(AdType adType) {
        adTypeEnabled[adType.ordinal()] = false;
    }

    public static void onGameStart(GameCore game) {
        game.sendGameInfo();
        TrackingConsent.refresh(game);

        // The pending interstitial is cleared only when ads or consent are switched on; otherwise
        // the flag keeps its value.
        if (adsEnabled || consentEnabled) interstitialPending = false;
    }


    public static void removeAds(GameCore game) {
        // The crash user id is set before the no-ads check; it reads game.game, so GamePrefs must
        // exist before this call.
        game.logSessionInfo();
        if (game.game.isNoAdsEnabled()) {
            AdType[] disabledTypes = {AdType.BANNER, AdType.INTERSTITIAL, AdType.NATIVE};
            for (AdType type : disabledTypes) disableAdType(type);
            Product.REMOVE_ADS.purchased = true;
        }
    }


    public static boolean isAdTypeEnabled(AdType type) {
        return adTypeEnabled[type.ordinal()];
    }

    public static boolean isLive() {
        return buildVariant == AdStatus.LIVE;
    }

    public static boolean isLiveTest() {
        return buildVariant == AdStatus.LIVE_TEST;
    }

    public static boolean isProd() {
        return environment == Environment.PROD;
    }

}
