/*
 * Link between the store code and a market's billing. requestProducts installs the service and
 * registers the observer that hears every result, ahead of details, purchase and restore.
 */
package collections;

/** A market's billing service, as the store code reaches it. */
public interface PlatformService {
    /** Installs the service for the given products; the observer hears every later result. */
    void requestProducts(PurchaseObserver observer, NamedList items, boolean autoFetch);

    boolean isReady();

    /** Details of a product the service was asked for, or ProductDetails.EMPTY. */
    ProductDetails getDetails(String sku);

    void purchase(String sku);

    void restorePurchases();
}
