/*
 * No-argument hook the game passes around, to be called when a step ends.
 */
package app.solitaire;

public interface Callback {
    void call();
}
