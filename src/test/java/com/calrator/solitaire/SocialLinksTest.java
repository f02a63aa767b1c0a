/*
 * Tests SocialLinks, which turns share, rate, more games, feedback and social page requests into
 * Android intents and analytics events. Each test starts a Robolectric activity and replaces
 * Gdx.app with a proxy that reports Android. Each then reads back the started intents from the
 * activity shadow and the analytics events from the Analytics log tag. The first test keeps the
 * default package manager. The second installs the store app, registers only a browser for https
 * links and turns on activity checks, so intents with no handler fail and the fallbacks show.
 */
package com.calrator.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import analytics.AnalyticsTracker;
import app.links.SocialLink;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Proxy;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialLinksTest {
    /**
     * The game's store page: the share text ends with it, and the rate link opens it.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.calrator.solitaire";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every call on this proxy returns ApplicationType.Android, whatever the method, so only
        // code asking for the application type gets a usable answer.
        Gdx.app = (com.badlogic.gdx.Application) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{com.badlogic.gdx.Application.class},
                (proxy, method, args) -> com.badlogic.gdx.Application.ApplicationType.Android);
    }

    private Intent started() {
        // Takes and removes the oldest started intent not yet read, so each call checks the step
        // just before it; null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String analytics() {
        // All Analytics log messages so far, one per line, for substring checks.
        return ShadowLog.getLogsForTag("Analytics").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private SocialLink link(SocialLink.Type type) {
        // The publisher's first link of that type; get() throws if AppConfig has none.
        return AppConfig.publisher.getSocialLinks().stream().filter(l -> l.getType() == type).findFirst().get();
    }

    @Test
    public void startsTheIntentsItBuilds() {
        SocialLinks links = new SocialLinks(activity, new AnalyticsTracker(activity));
        links.shareGame();
        // Sharing starts an intent that wraps the send intent in EXTRA_INTENT; its text must end,
        // on a new line, with the store page.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + STORE_PAGE));
        links.rateGame();
        assertEquals(STORE_PAGE, started().getDataString());
        links.openMoreGames();
        assertEquals("https://play.google.com/store/apps/developer?id=Calrator", started().getDataString());
        links.sendFeedback("support@example.com");
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The feedback mail is wrapped the same way; its recipient array starts with the given
        // address.
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        links.openSocialPage(link(SocialLink.Type.INSTAGRAM));
        // With the default package manager, the Instagram link goes to the Instagram app's
        // package, and analytics records that the app was launched.
        assertEquals("com.instagram.android", started().getPackage());
        assertTrue(analytics().contains("social_app_launched=true"));
    }

    @Test
    public void fallsBackWhenNoAppHandlesThem() {
        // The store app is installed, so links take its form, but nothing handles them; only a
        // browser is there.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(activity.getPackageManager()).installPackage(store);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // From here on, startActivity throws when no activity matches, as on a device, instead of
        // recording every intent.
        shadowOf((Application) activity.getApplicationContext()).checkActivities(true);
        SocialLinks links = new SocialLinks(activity, new AnalyticsTracker(activity));

        links.rateGame();
        // The browser's filter accepts https, so the store page still opens there, and the click
        // is recorded.
        assertEquals(STORE_PAGE, started().getDataString());
        assertTrue(analytics().contains("RATE_GAME_CLICKED_E {"));
        links.openMoreGames();
        assertEquals("https://play.google.com/store/apps/developer?id=Calrator", started().getDataString());
        links.openSocialPage(link(SocialLink.Type.FACEBOOK));
        // The Facebook link falls back to its web address, and analytics records that no social
        // app was launched.
        assertEquals("https://example.com/facebook", started().getDataString());
        assertTrue(analytics().contains("social_app_launched=false, type=FACEBOOK"));
        links.shareGame();
        // Nothing handles the share intent, so nothing is started, yet the click is still logged.
        assertNull(started());
        assertTrue(analytics().contains("SHARE_CLICKED_E {"));
        links.sendFeedback("support@example.com");
        // With no mail handler, a toast says so and analytics marks the feedback as failed.
        assertEquals("Your device doesn't support the composer sheet.", ShadowToast.getTextOfLatestToast());
        assertTrue(analytics().contains("is_failed=true"));
    }
}
