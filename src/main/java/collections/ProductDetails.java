/*
 * Immutable pair of title and price; EMPTY is the shared instance that getDetails hands back for a
 * product the service was not asked about.
 */
package collections;

/** Title and price of a product as the market reports it. */
public class ProductDetails {
    public static final ProductDetails EMPTY = new ProductDetails("", "");

    private final String title;
    private final String price;

    public ProductDetails(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
