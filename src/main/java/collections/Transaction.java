/*
 * Immutable carrier of a purchased product's identifier, reported through PurchaseObserver.
 */
package collections;

/** A completed purchase of one product. */
public class Transaction {
    private final String identifier;

    public Transaction(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
