/*
 * Single-method command object that dialog buttons hand back to be run.
 */
package app.actions;

/**
 * A command carried as a dialog button's result and run when that button is chosen.
 */
public interface Action {
    void run();
}
