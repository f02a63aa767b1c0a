/*
 * Jack, for example, has index 10 and value 11, so value is always index plus one.
 */
package app.solitaire;

/**
 * Card ranks; index runs from 0 (Ace) and value from 1 (Ace) to 13 (King).
 */
public enum Rank {
    Ace, Two, Three, Four, Five, Six, Seven, Eight, Nine, Ten, Jack, Queen, King;

    public final int index = ordinal();
    public final int value = ordinal() + 1;
}
