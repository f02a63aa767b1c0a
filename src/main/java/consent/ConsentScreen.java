/*
 * Start-up screen whose first update resets the consent stage to CHECK_CONSENT and then runs the
 * callback.
 */
package consent;

import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;

import app.solitaire.Callback;
import common.ScreenState;
import core.AppScreen;

/**
 * Stands while the ad service asks for the player's consent. This build's ad service has no form
 * to show, so the screen ends the consent stage on its first frame and calls back.
 */
public class ConsentScreen extends AppScreen<GameCore> {
    private final Callback callback;
    private boolean done;

    public ConsentScreen(GameCore app, Callback callback, boolean fromSettings) {
        super(app);
        this.callback = callback;
    }

    @Override
    public void update() {
        if (done) return;
        // Set first, so every later frame returns at once and the callback fires only once.
        done = true;
        // Leaving SHOW_CONSENT makes isActive false, so the consent screen is not shown at the
        // next start.
        AppConfig.consentStage = ScreenState.CHECK_CONSENT;
        callback.call();
    }
}
