/*
 * Drives the remove-ads purchase on a simulated device after the products are queried. A plain
 * purchase is cancelled by the market and changes nothing. A purchase approved through
 * BillingStandIn sets the no-ads flag, logs ads turned off, shows BOUGHT in the store dialog and
 * toasts success.
 */
package solitaire.store;

import static host.Device.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import billing.BillingStandIn;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.solitaire.GameCore;

import host.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private static boolean shows(Actor actor, String text) {
        // A depth-first search of the actor tree for a Label with exactly this text.
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) if (shows(child, text)) return true;
        return false;
    }

    @After
    public void forgetPurchase() {
        // REMOVE_ADS is an enum constant, so its purchased flag outlives the test and is reset
        // after each one.
        Product.REMOVE_ADS.purchased = false;
    }

    @Test
    public void removeAdsPurchaseStoresTheFlagTurnsAdsOffAndShowsBought() {
        Device d = new Device();
        d.run(1);
        GameCore game = (GameCore) d.game();
        game.purchases.queryProducts(game);
        assertTrue(Product.REMOVE_ADS.available);

        // The market answers unpaid unless the test approves.
        game.purchases.launchPurchase(Product.REMOVE_ADS);
        assertEquals("Purchase cancelled.", ShadowToast.getTextOfLatestToast());
        assertFalse(game.game.isNoAdsEnabled());

        ((BillingStandIn) game.purchases.store).approvePurchase(Product.REMOVE_ADS.sku);
        assertTrue(game.game.isNoAdsEnabled());
        assertTrue(log("AdManager").endsWith("enabled false"));
        assertTrue(shows(game.options.storeDialog, "BOUGHT"));
        assertEquals("Successfully purchased.", ShadowToast.getTextOfLatestToast());
    }
}
