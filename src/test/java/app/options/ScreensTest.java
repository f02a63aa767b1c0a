/*
 * Drives the menu, options, store, about and consent screens on the test Device. Checks the
 * intents started, the toasts, the dialogs in the screen dump, and the choices kept across a quit
 * and restart. AppConfig and Product statics steer what the game shows, so each test sets them
 * first and reset clears them afterwards.
 */
package app.options;

import static host.Device.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import billing.BillingStandIn;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;
import common.ScreenState;
import host.Device;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import solitaire.store.Product;
import solitaire.store.PurchaseManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Device d;

    private void start() {
        d = new Device();
        // Gives up after 300 frames instead of waiting forever for the menu.
        for (int i = 0; i < 300 && !(d.game().getScreen() instanceof MenuScreen); i++) d.frame();
    }

    private GameCore game() {
        return (GameCore) d.game();
    }

    private Intent opened() {
        // Takes the oldest intent not yet read, so each call sees the one from the latest tap.
        return shadowOf(d.activity).getNextStartedActivity();
    }

    private boolean shows(String line) {
        return d.screen().contains(line);
    }

    @After
    public void reset() {
        // These fields are static and would otherwise carry into the next test.
        AppConfig.storeTest = AppConfig.adsEnabled = AppConfig.consentEnabled = false;
        AppConfig.consentStage = ScreenState.CHECK_CONSENT;
        Product.REMOVE_ADS.purchased = Product.REMOVE_ADS.available = false;
    }

    @Test
    public void menuSharesOpensMoreGamesAndAsksBeforeExit() {
        start();
        d.tap("SHARE");
        // Share goes through a chooser whose wrapped intent has the send action.
        assertEquals(Intent.ACTION_SEND, opened().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
        d.tap("MORE GAMES");
        assertEquals("https://play.google.com/store/apps/developer?id=Calrator", opened().getDataString());
        // Back opens the exit dialog, and a second back or NO closes it; only YES, after one more
        // frame, finishes the activity.
        d.back();
        assertTrue(shows("-- dialog ExitDialog"));
        d.back();
        assertFalse(shows("ExitDialog"));
        d.back();
        d.tap("NO");
        assertFalse(shows("ExitDialog"));
        d.back();
        d.tap("YES");
        d.frame();
        assertTrue(d.activity.isFinishing());
    }

    @Test
    public void optionsChoicesAreSavedAndShownAfterARestart() throws Exception {
        start();
        d.tap("SETTINGS");
        d.tap("GRADIENT BACKGROUND");
        d.tap(325, 503); // the third card back
        d.tap(360, 656); // the fifth colour
        // The background sprite takes the fifth colour at once.
        assertEquals(game().assets.colors.get(4), ((SpriteDrawable) game().options.root.getBackground()).getSprite().getColor());
        d.tap("ABOUT");
        d.tap("BACK");
        assertTrue(shows("== OptionsScreen"));
        d.back();
        assertTrue(shows("== MenuScreen"));
        // After the restart, X marks sit on the chosen card back and colour, 185 503 has none, and
        // the gradient is off, so the colour choice replaced it.
        d.quit();
        start();
        d.tap("SETTINGS");
        String screen = d.screen();
        assertTrue(screen.contains("label \"X\" at 325 503\n") && screen.contains("label \"X\" at 360 656\n"));
        assertFalse(screen.contains("label \"X\" at 185 503\n") || game().game.isGradient());
    }

    @Test
    public void storeDialogAnswersUnpaidAndKeepsAnApprovedRestore() throws Exception {
        AppConfig.storeTest = true;
        start();
        d.tap("SETTINGS");
        d.tap("STORE");
        assertTrue(shows("label \"REMOVE ADS\""));
        // Without approval from the store, BUY ends as cancelled and RESTORE leaves the dialog
        // still offering BUY.
        d.tap("BUY");
        assertEquals("Purchase cancelled.", ShadowToast.getTextOfLatestToast());
        d.tap("RESTORE");
        assertTrue(shows("button \"BUY\""));
        // The billing object is private to PurchaseManager, and approving the restore through it
        // turns the open dialog to BOUGHT.
        Field store = PurchaseManager.class.getDeclaredField("store");
        store.setAccessible(true);
        ((BillingStandIn) store.get(game().purchases)).approveRestore(Product.REMOVE_ADS.sku);
        assertTrue(shows("label \"BOUGHT\""));
        d.back();
        assertFalse(shows("StoreDialog"));
        d.quit();
        // The static flag is cleared before the restart, so BOUGHT must come from state kept apart
        // from it.
        Product.REMOVE_ADS.purchased = false;
        start();
        d.tap("SETTINGS");
        d.tap("STORE");
        assertTrue(shows("label \"BOUGHT\"") && !shows("BUY"));
    }

    @Test
    public void aboutRatesByStarsSendsFeedbackOpensLinksAndItsDialogGoesWithIt() {
        start();
        d.tap("SETTINGS");
        d.tap("ABOUT");
        d.tap("VISIT WEBSITE");
        assertEquals(AppConfig.publisher.getWebsiteUrl(), opened().getDataString());
        d.tap("instagram");
        assertEquals("com.instagram.android", opened().getPackage());
        d.tap("RATE US");
        d.tap("SUBMIT");
        // SUBMIT with no stars only shows a toast.
        assertEquals("Please rate first.", ShadowToast.getTextOfLatestToast());
        d.tap(231, 631); // two stars
        d.tap("SUBMIT");
        // Two stars swap the rating dialog for an email prompt, and YES opens a mail chooser
        // addressed to support.
        assertTrue(shows("-- dialog EmailPromptDialog") && !shows("RatingDialog"));
        d.tap("YES");
        assertEquals("support@example.com", opened().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        d.tap("RATE US");
        // Five stars lead to the game's store page instead.
        d.tap(606, 646); // five stars
        d.tap("SUBMIT");
        assertEquals("https://play.google.com/store/apps/details?id=com.calrator.solitaire", opened().getDataString());
        d.tap("RATE US");
        // Two backs leave the options screen with the rating dialog gone; after the fade, PLAY on
        // the menu opens the game.
        d.back();
        d.back();
        assertFalse(shows("RatingDialog"));
        d.run(0.8f); // the options screen fades out
        d.tap("PLAY");
        assertTrue(shows("== GameScreen"));
    }

    @Test
    public void adLoadAndConsentScreensCallBackAndTheGameGoesOn() {
        // With ads and consent on and the stage at SHOW_CONSENT, start must still reach the menu
        // and leave the stage at CHECK_CONSENT.
        AppConfig.adsEnabled = AppConfig.consentEnabled = true;
        AppConfig.consentStage = ScreenState.SHOW_CONSENT;
        start();
        assertTrue(shows("== MenuScreen"));
        assertEquals(ScreenState.CHECK_CONSENT, AppConfig.consentStage);
        d.tap("SETTINGS");
        d.tap("CONSENT");
        assertTrue(shows("== OptionsScreen"));
        assertTrue(log("AdManager").endsWith("status 1")); // the age the ad-load screen stored
    }
}
