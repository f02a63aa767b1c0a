/*
 * Immutable record of one move, kept so that the move and the score it earned can be taken back.
 */
package app.solitaire;

/**
 * One undoable move: count cards from pile from to pile to, the score it earned, whether the card
 * left uncovered was turned (flip) and whether the whole pile moved (wholeStack).
 */
public class UndoEntry {
    public final int from, to, count, score;
    public final boolean flip, wholeStack;

    public UndoEntry(int from, int to, int count, boolean flip, int score) {
        // Shorter form for ordinary moves, with wholeStack set to false.
        this(from, to, count, flip, false, score);
    }

    public UndoEntry(int from, int to, int count, boolean flip, boolean wholeStack, int score) {
        this.from = from;
        this.to = to;
        this.count = count;
        this.flip = flip;
        this.wholeStack = wholeStack;
        this.score = score;
    }
}
