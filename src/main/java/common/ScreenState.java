/*
 * Only SHOW_CONSENT counts as active; CHECK_CONSENT returns false from isActive.
 */
package common;

/** Stage of the consent flow; while active the consent screen is shown at start. */
public enum ScreenState {
    CHECK_CONSENT, SHOW_CONSENT;

    public boolean isActive() {
        return this == SHOW_CONSENT;
    }
}
