/*
 * Each index equals declaration order, so Clubs and Spades are the black suits, 0 and 3, and
 * Diamonds and Hearts the red ones.
 */
package app.solitaire;

/**
 * Card suits; index 0 and 3 are black, 1 and 2 red. regionName names the faces in the card atlas.
 */
public enum Suit {
    Clubs(0, "clubs"), Diamonds(1, "diamonds"), Hearts(2, "hearts"), Spades(3, "spades");

    public final int index;
    public final String regionName;

    Suit(int index, String regionName) {
        this.index = index;
        this.regionName = regionName;
    }
}
