/*
 * Immutable value of one move: source pile index, target pile index and card count.
 */
package app.solitaire;

/** A move of the top count cards of pile from onto pile to. */
public class Move {
    public final int from, to, count;

    public Move(int from, int to, int count) {
        this.from = from;
        this.to = to;
        this.count = count;
    }
}
