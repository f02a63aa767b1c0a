// Stand-in for a market's billing service (shared by play.PlayService, amazon.AmazonService and
// samsung.SamsungService), which is not rebuilt here. It reports each product it is asked for
// that the app sells (an id under the app's package name), with the id as title and no price,
// and answers unpaid: a purchase is cancelled and a restore finds nothing. Only a test's own
// call to approvePurchase or approveRestore succeeds.
package billing;

import java.util.HashMap;
import java.util.Map;

import collections.NamedItem;
import collections.NamedList;
import collections.PlatformService;
import collections.ProductDetails;
import collections.PurchaseObserver;
import collections.Transaction;

public abstract class BillingStandIn implements PlatformService {
    private final Map<String, ProductDetails> products = new HashMap<>();
    private PurchaseObserver observer;
    private final String appId;

    protected BillingStandIn(String appId) {
        this.appId = appId;
    }

    @Override
    public void requestProducts(PurchaseObserver observer, NamedList items, boolean autoFetch) {
        this.observer = observer;
        for (int i = 0; i < items.size(); i++) {
            NamedItem item = items.getItem(i);
            if (item.getSku().startsWith(appId + ".")) products.put(item.getSku(), new ProductDetails(item.getSku(), "n/a"));
        }
        observer.onInstallSuccess();
    }

    @Override
    public boolean isReady() {
        return observer != null;
    }

    @Override
    public ProductDetails getDetails(String sku) {
        ProductDetails details = products.get(sku);
        return details == null ? ProductDetails.EMPTY : details;
    }

    @Override
    public void purchase(String sku) {
        observer.onCancel();
    }

    @Override
    public void restorePurchases() {
        observer.onRestore(new Transaction[0]);
    }

    /** For tests only: the market reports a paid purchase of a product it was asked for. */
    public void approvePurchase(String sku) {
        if (products.containsKey(sku)) observer.onPurchase(new Transaction(sku));
        else observer.onPurchaseError(new IllegalArgumentException("unknown product " + sku));
    }

    /** For tests only: the market reports an earlier paid purchase of a product it was asked for. */
    public void approveRestore(String sku) {
        if (products.containsKey(sku)) observer.onRestore(new Transaction[]{new Transaction(sku)});
        else observer.onRestoreError(new IllegalArgumentException("unknown product " + sku));
    }
}
