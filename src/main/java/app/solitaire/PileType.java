/*
 * Kinds of pile a card or pile can be: board, target and stack.
 */
package app.solitaire;

public enum PileType {
    BOARD,
    TARGET,
    STACK
}
