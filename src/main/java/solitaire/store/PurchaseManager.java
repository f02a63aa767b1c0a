/*
 * Connects the game to a PlatformService store. queryProducts registers every Product's SKU and
 * kind, then a PurchaseObserver handles the store's callbacks. On install success it copies each
 * SKU's details into the Product constants' price and available fields and may start a restore.
 * Purchase and restore callbacks map transaction identifiers back to Products through findProduct
 * and apply them in handlePurchase, which tracks analytics, unlocks the entitlement and rebuilds
 * the store dialog. launchPurchase and restorePurchases silently do nothing until the store
 * reports ready, and products stay unavailable until queryProducts' install callback has run.
 */
package solitaire.store;

import links.AnalyticsEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;

import collections.NamedItem;
import collections.NamedList;
import collections.PlatformService;
import collections.ProductDetails;
import collections.PurchaseObserver;
import collections.Transaction;

public class PurchaseManager {
    private final String tag = PurchaseManager.class.getSimpleName();

    PlatformService store;

    public PurchaseManager(PlatformService store) {
        this.store = store;
    }

    /**
     * Play Store and App Store get the title and price joined by a space, for example title "X"
     * and price "1.99" give "X 1.99"; Amazon and any other value get the title only. The result is
     * stored in Product.price, so the row's price column shows this combined text.
     */
    public String formatPrice(ProductDetails details) {
        switch (AppConfig.store) {
            case PLAY_STORE:
            case APP_STORE:
                return details.getTitle() + " " + details.getPrice();
            case AMAZON:
                return details.getTitle();
        }
        return details.getTitle();
    }

    /**
     * Linear scan by exact SKU; an unknown identifier, or a null one since equals(null) is false,
     * yields INVALID instead of null, so callers need no null check.
     */
    Product findProduct(String identifier) {
        for (Product p : Product.values()) {
            if (p.sku.equals(identifier)) {
                return p;
            }
        }
        return Product.INVALID;
    }

    void handlePurchase(final GameCore game, Product p, boolean restored) {
        if (!AppConfig.isLive()) {
            Gdx.app.log(tag, "handlePurchase " + p.sku);
        }

        // INVALID is not tracked, and it matches no case in the switch below, so it changes
        // nothing and shows no message.
        if (p != Product.INVALID) {
            if (restored) {
                game.trackEvent(AnalyticsEvent.PURCHASE_RESTORE, new String[]{"identifier", p.sku});
            }
            else {
                game.trackEvent(AnalyticsEvent.PURCHASE_SUCCESS, new String[]{"identifier", p.sku});
            }
        }

        final String msg = (restored ? "Purchase restored successfully." : "Successfully purchased.");
        // Only REMOVE_ADS has an effect. purchased is set before rebuildItems so the rebuilt row
        // shows BOUGHT instead of BUY. Each restored transaction passes through here, so a
        // repeated restore repeats removeAds and the message.
        switch (p) {
            case REMOVE_ADS:
                game.removeAds();
                p.purchased = true;
                game.options.storeDialog.rebuildItems();
                game.showMessage(msg);
                break;
        }
    }


    public void queryProducts(final GameCore game) {
        final NamedList items = new NamedList();
        for (Product product : Product.values()) {
            // Every constant, INVALID included, is registered with the store.
            items.addItem(new NamedItem().setKind(product.kind).setSku(product.sku));
        }

        PurchaseObserver PurchaseObserver = new PurchaseObserver() {
            @Override
            public void onInstallSuccess() {
                // A null or EMPTY detail marks the product unavailable, so StoreDialog leaves out
                // its row; otherwise the price text is replaced with formatPrice's result.
                for (Product p : Product.values()) {
                    ProductDetails details = store.getDetails(p.sku);

                    if (details == null || details == ProductDetails.EMPTY) {
                        p.available = false;
                    }
                    else {
                        p.price = formatPrice(details);
                        p.available = true;
                    }
                }
                // The automatic restore runs only off iOS, and only while no-ads is not already
                // enabled.
                if ((Gdx.app.getType() != Application.ApplicationType.iOS) && !game.game.isNoAdsEnabled()) {
                    store.restorePurchases();
                }
            } //end onInstallSuccess

            @Override
            public void onRestore(Transaction[] transactions) {
                // Each transaction is applied in turn; an empty array changes nothing.
                for (Transaction transaction : transactions) {
                    Product p = findProduct(transaction.getIdentifier());
                    handlePurchase(game, p, true);
                }
            }

            @Override
            public void onInstallError(Throwable error) {
                // Errors are always passed to game.logException; the console log appears only in
                // non-live builds.
                game.logException(error);
                if (!AppConfig.isLive()) {
                    Gdx.app.log("handleInstallError ", error.getMessage());
                }
            }

            @Override
            public void onPurchase(Transaction transaction) {
                Product p = findProduct(transaction.getIdentifier());
                handlePurchase(game, p, false);
            }

            @Override
            public void onCancel() {
                game.showMessage("Purchase cancelled.");
            }

            @Override
            public void onRestoreError(Throwable error) {
                game.logException(error);
                if (!AppConfig.isLive()) {
                    Gdx.app.log("Error during restore:", error.getMessage());
                }
            }

            @Override
            public void onPurchaseError(Throwable error) {
                game.logException(error);
                if (!AppConfig.isLive()) {
                    Gdx.app.log("HandlePurchase Error", error.getMessage());
                }
            }
        };

        store.requestProducts(PurchaseObserver, items, true);
    }

    void launchPurchase(Product p) {
        // When the store is not ready, the request is dropped with no message to the player.
        if (store.isReady()) {
            store.purchase(p.sku);
        }
    }

    void restorePurchases() {
        if (store.isReady()) {
            store.restorePurchases();
        }
    }
}
