/*
 * Opens the store, share sheet, mail composer and social pages through Android intents and reports
 * each attempt to AnalyticsTracker. The constructor builds StoreLinks from the configured market
 * and publisher, whether that market's app is installed, and this app's package name. It then
 * records the launch and overwrites AppConfig's device and build fields. The store actions track
 * the click, then try the prebuilt link; if no activity handles it, they rebuild the links as if
 * the market app were absent and retry only when an activity resolves. Failures are reported as
 * the event name plus an _E suffix, or _E2 for a failed retry.
 */
package com.calrator.solitaire;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import analytics.AnalyticsTracker;
import common.AdStatus;
import links.AnalyticsEvent;
import app.links.AppMarket;
import links.Environment;
import app.links.MarketLinksKt;
import app.links.SocialLink;
import app.links.StoreLinks;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Locale;

class SocialLinks {
    private static final String TAG = "e";
    private final Activity activity;
    private final AnalyticsTracker analytics;

    /**
     * Copied from AppConfig.store when the object is created. Field initialisers run before the
     * constructor body, so it is set by the time links are built, and later changes to
     * AppConfig.store do not reach this object.
     */
    private final AppMarket store = AppConfig.store;
    private final StoreLinks links;

    SocialLinks(Activity activity, AnalyticsTracker analytics) {
        this.activity = activity;
        // analytics is assigned before the links are built because isPackageInstalled reports to
        // it when the market app is missing.
        this.analytics = analytics;
        links = MarketLinksKt.buildStoreLinks(store, AppConfig.publisher,
                isPackageInstalled(store.getPackageName(), activity), activity.getPackageName());
        logLaunch();
    }

    private void logDebug(final String message) {
        // Logs only when the build variant is not LIVE.
        if (!AppConfig.isLive()) Log.d(TAG, message);
    }

    private Intent buildShareIntent(String url) {
        Intent sharing = new Intent(Intent.ACTION_SEND);
        sharing.setType("text/plain");
        sharing.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        String shareBody = "Hey! Check out this awesome game that I'm playing...\n" + url;
        sharing.putExtra(Intent.EXTRA_TEXT, shareBody);
        return sharing;
    }

    /**
     * Returns true when the package manager knows the package. A NameNotFoundException yields
     * false and also logs the exception plus an APP_NOT_FOUND_E error naming the package, so each
     * launch without the market app produces that report.
     */
    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            analytics.logException(e);
            final HashMap<String, String> exceptionBundle = new HashMap<>();
            exceptionBundle.put("Application_Package", packageName);
            analytics.trackError(AnalyticsEvent.APP_NOT_FOUND.name() + "_E", exceptionBundle);
        }
        return false;
    }

    private void showNoComposerToast() {
        Toast.makeText(activity, "Your device doesn't support the composer sheet.", Toast.LENGTH_SHORT).show();
    }


    void logLaunch() {
        try {
            // Replaces AppConfig defaults with device and build values; for example, a device
            // locale of fr_CA gives locale fr_CA, country CA and language fr.
            AppConfig.osVersion = Build.VERSION.RELEASE;
            AppConfig.versionName = "1.0.7";
            AppConfig.locale = Locale.getDefault().toString();
            AppConfig.country = Locale.getDefault().getCountry();
            AppConfig.language = Locale.getDefault().getLanguage();
            AppConfig.qaCheats = false;
            AppConfig.buildVariant = AdStatus.values()[1];
            AppConfig.environment = Environment.values()[2];
            AppConfig.appName = activity.getString(R.string.app_name);

            HashMap<String, String> analyticsParams = new HashMap<>();
            analyticsParams.put("Downloaded_From", store.name());
            analyticsParams.put("QA_Cheats", String.valueOf(AppConfig.qaCheats));
            analyticsParams.put("Version_Name", "1.0.7");
            // The launch event carries the market, the cheat flag and the version. If any step
            // above throws, the same fields plus the exception message go out as GAME_LAUNCHED_E
            // instead, and AppConfig fields already assigned keep their new values.
            analytics.trackEvent(AnalyticsEvent.GAME_LAUNCHED, analyticsParams);
        } catch (Exception e) {
            analytics.logException(e);
            final HashMap<String, String> exceptionBundle = new HashMap<>();
            exceptionBundle.put("Downloaded_From", store.name());
            exceptionBundle.put("QA_Cheats", String.valueOf(AppConfig.qaCheats));
            exceptionBundle.put("Version_Name", "1.0.7");
            exceptionBundle.put("Exception", e.getMessage());
            analytics.trackError(AnalyticsEvent.GAME_LAUNCHED.name() + "_E", exceptionBundle);
        }
    }

    void openMoreGames() {
        try {
            HashMap<String, String> analyticsParams = new HashMap<>();
            analyticsParams.put("Platform", Gdx.app.getType().name());
            analyticsParams.put("URL", links.getMoreGamesUrl());
            // The click is tracked before the intent starts, so it is counted even when no
            // activity can open the link.
            analytics.trackEvent(AnalyticsEvent.MORE_GAMES_CLICKED, analyticsParams);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(links.getMoreGamesUrl()));
            intent.addFlags(storeIntentFlags());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            analytics.logException(e);
            HashMap<String, String> exceptionBundle = new HashMap<>();
            exceptionBundle.put("Platform", Gdx.app.getType().name());
            exceptionBundle.put("URL", links.getMoreGamesUrl());
            exceptionBundle.put("Exception", e.getMessage());
            analytics.trackError(AnalyticsEvent.MORE_GAMES_CLICKED.name() + "_E", exceptionBundle);

            // This local StoreLinks shadows the field and is built as if the market app were not
            // installed, which gives the alternative more-games link.
            final StoreLinks links = MarketLinksKt.buildStoreLinks(store, AppConfig.publisher,
                    false, activity.getPackageName());
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(links.getMoreGamesUrl()));
            // The retry is made only if some activity resolves the intent; otherwise the method
            // ends after the first error report.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    analytics.logException(e2);
                    exceptionBundle = new HashMap<>();
                    exceptionBundle.put("Platform", Gdx.app.getType().name());
                    exceptionBundle.put("URL", links.getMoreGamesUrl());
                    exceptionBundle.put("Exception", e2.getMessage());
                    analytics.trackError(AnalyticsEvent.MORE_GAMES_CLICKED.name() + "_E2", exceptionBundle);
                }
            }
        }
    }

    void sendFeedback(String email) {
        // Starts true and flips only after the chooser starts, so the tracked is_failed is false
        // only when the chooser actually launched.
        boolean isFailed = true;
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The rfc822 type narrows the chooser to apps that handle mail; the subject uses
        // AppConfig.appName, which logLaunch sets from the app_name resource.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.appName + " Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi Team,\n\n");
        try {
            activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            isFailed = false;
        } catch (ActivityNotFoundException e) {
            analytics.logException(e);
            // The toast is posted to the UI thread because this can be called from the render
            // thread.
            activity.runOnUiThread(this::showNoComposerToast);
        }
        HashMap<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("platform", Gdx.app.getType().name());
        analyticsParams.put("email", email);
        analyticsParams.put("is_failed", String.valueOf(isFailed));
        // The event is sent whether or not the composer opened, and it includes the recipient
        // address passed in.
        analytics.trackEvent(AnalyticsEvent.MAIL_COMPOSER_OPENED, analyticsParams);
    }

    void openSocialPage(SocialLink link) {
        // Stays true only when the app-specific intent starts or the type is unhandled; each
        // fallback to the web page sets it false, whether that page opens or not.
        boolean socialAppLaunched = true;
        switch (link.getType()) {
            case FACEBOOK:
                try {
                    Intent intent;
                    // getApplicationInfo throws NameNotFoundException when the app is absent,
                    // which sends control to the web fallback; an installed but disabled app opens
                    // the web page here and leaves socialAppLaunched true.
                    ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    if (applicationInfo.enabled) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("fb://page/" + link.getId()));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getWebPageUrl()));
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                    if (!AppConfig.isLive()) e.printStackTrace();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getWebPageUrl()));
                        activity.startActivity(intent);
                        socialAppLaunched = false;
                    } catch (Exception e2) {
                        analytics.logException(e2);
                        socialAppLaunched = false;
                    }
                }
                break;
            case INSTAGRAM:
                try {
                    Uri uri = Uri.parse("http://instagram.com/_u/" + link.getUsername());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setPackage binds the intent to that one app, so when the app is missing,
                    // startActivity throws and the web page is tried instead.
                    intent.setPackage("com.instagram.android");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    if (!AppConfig.isLive()) e.printStackTrace();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getWebPageUrl()));
                        activity.startActivity(intent);
                        socialAppLaunched = false;
                    } catch (Exception e2) {
                        analytics.logException(e2);
                        socialAppLaunched = false;
                    }
                }
                break;
            case TWITTER:
                try {
                    PackageManager pm = activity.getPackageManager();
                    // The result is not used; an absent package throws here and skips to the web
                    // fallback.
                    pm.getPackageInfo("com.twitter.android", 0);
                    Uri uri = Uri.parse("twitter://user?user_id=" + link.getId());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    if (!AppConfig.isLive()) e.printStackTrace();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getWebPageUrl()));
                        activity.startActivity(intent);
                        socialAppLaunched = false;
                    } catch (Exception e2) {
                        analytics.logException(e2);
                        socialAppLaunched = false;
                    }
                }
                break;
            default:
                // Other link types open nothing but still produce the tracked event below.
                logDebug(link.getType() + " Not handled");
        }
        HashMap<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("platform", Gdx.app.getType().name());
        analyticsParams.put("type", link.getType().name());
        analyticsParams.put("social_app_launched", String.valueOf(socialAppLaunched));
        analytics.trackEvent(AnalyticsEvent.SOCIAL_PAGE_OPENED, analyticsParams);
    }

    /**
     * Follows the same steps as openMoreGames with the rating URL: track the click, open it with
     * the store flags, and on ActivityNotFoundException report it and retry with links built as if
     * the market app were absent.
     */
    void rateGame() {
        try {
            HashMap<String, String> analyticsParams = new HashMap<>();
            analyticsParams.put("Platform", Gdx.app.getType().name());
            analyticsParams.put("URL", links.getRateUrl());
            analytics.trackEvent(AnalyticsEvent.RATE_GAME_CLICKED, analyticsParams);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.getRateUrl()));
            intent.addFlags(storeIntentFlags());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            analytics.logException(e);
            HashMap<String, String> exceptionBundle = new HashMap<>();
            exceptionBundle.put("Platform", Gdx.app.getType().name());
            exceptionBundle.put("URL", links.getRateUrl());
            exceptionBundle.put("Exception", e.getMessage());
            analytics.trackError(AnalyticsEvent.RATE_GAME_CLICKED.name() + "_E", exceptionBundle);

            final StoreLinks links = MarketLinksKt.buildStoreLinks(store, AppConfig.publisher,
                    false, activity.getPackageName());
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.getRateUrl()));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    analytics.logException(e2);
                    exceptionBundle = new HashMap<>();
                    exceptionBundle.put("Platform", Gdx.app.getType().name());
                    exceptionBundle.put("URL", links.getRateUrl());
                    exceptionBundle.put("Exception", e2.getMessage());
                    analytics.trackError(AnalyticsEvent.RATE_GAME_CLICKED.name() + "_E2", exceptionBundle);
                }
            }
        }
    }

    private int storeIntentFlags() {
        // NO_HISTORY keeps the opened activity out of the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task instead of on top of the
        // game.
        return Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
    }

    void shareGame() {
        // Unlike in the store actions, any Exception here leads into the fallback, not only
        // ActivityNotFoundException.
        try {
            HashMap<String, String> analyticsParams = new HashMap<>();
            analyticsParams.put("Platform", Gdx.app.getType().name());
            analyticsParams.put("URL", links.getShareUrl());
            analytics.trackEvent(AnalyticsEvent.SHARE_CLICKED, analyticsParams);
            Intent sharing = buildShareIntent(links.getShareUrl());
            activity.startActivity(Intent.createChooser(sharing, "Share via"));
        } catch (Exception e) {
            analytics.logException(e);
            HashMap<String, String> exceptionBundle = new HashMap<>();
            exceptionBundle.put("Platform", Gdx.app.getType().name());
            exceptionBundle.put("URL", links.getShareUrl());
            exceptionBundle.put("Exception", e.getMessage());
            // The error name is built by concatenating the enum value itself with _E, and the
            // retry below stores its message under the Exception2 key.
            analytics.trackError(AnalyticsEvent.SHARE_CLICKED + "_E", exceptionBundle);

            final StoreLinks links = MarketLinksKt.buildStoreLinks(store, AppConfig.publisher,
                    false, activity.getPackageName());
            Intent sharing = buildShareIntent(links.getShareUrl());
            // resolveActivity is checked on the share intent itself, before it is wrapped in a
            // chooser.
            if (sharing.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(Intent.createChooser(sharing, "Share via"));
                } catch (ActivityNotFoundException e2) {
                    analytics.logException(e2);
                    exceptionBundle = new HashMap<>();
                    exceptionBundle.put("Platform", Gdx.app.getType().name());
                    exceptionBundle.put("URL", links.getShareUrl());
                    exceptionBundle.put("Exception2", e2.getMessage());
                    analytics.trackError(AnalyticsEvent.SHARE_CLICKED + "_E2", exceptionBundle);
                }
            }
        }
    }
}
