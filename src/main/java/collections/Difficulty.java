/*
 * Single-value product kind, recorded by NamedItem.setKind.
 */
package collections;

/** Kind of a store product; the game sells only entitlements (bought once, kept for good). */
public enum Difficulty {
    ENTITLEMENT
}
