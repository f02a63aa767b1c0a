/*
 * Mutable product entry built with chained setters, each returning this, as in new
 * NamedItem().setKind(ENTITLEMENT).setSku(id).
 */
package collections;

/** A product the store asks the billing service about: its kind and its sku, which names it. */
public class NamedItem {
    private Difficulty kind;
    /**
     * Null until setSku is called.
     */
    private String sku;

    public NamedItem setKind(Difficulty kind) {
        this.kind = kind;
        return this;
    }

    public NamedItem setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public String getSku() {
        return sku;
    }

    /** The name NamedList finds an item by: its sku. */
    public String getName() {
        return sku;
    }
}
