/*
 * A fixed catalogue of purchasable items, each with a title, store SKU and kind, plus price,
 * availability and purchased flags that are mutated at runtime because the enum constants are
 * shared singletons.
 */
package solitaire.store;

import collections.Difficulty;

public enum Product {
    REMOVE_ADS  ("REMOVE ADS",  "150",    "com.calrator.solitaire.removeads",          false, Difficulty.ENTITLEMENT, false),
    /**
     * Returned by findProduct for unmatched SKUs.
     */
    INVALID("INVALID",  "150",    "com.calrator",        false, Difficulty.ENTITLEMENT, false);

     public final String title;
     public String price;
     public final String sku;
     public boolean available;
     public final Difficulty kind;
     public boolean purchased;

    Product(String title, String price, String sku, boolean available, Difficulty kind, boolean purchased) {
        this.title = title;
        this.price = price;
        this.sku = sku;
        this.available = available;
        this.kind = kind;
        this.purchased = purchased;
    }
}
