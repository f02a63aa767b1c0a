/*
 * Start-up screen that finishes on its first update: it stores an age of 1 and runs the callback a
 * single time.
 */
package consent;

import com.calrator.solitaire.GameCore;

import app.solitaire.Callback;
import core.AppScreen;

/**
 * Stands while the ad service loads its first ads. This build's ad service loads none, so the
 * screen calls back on its first frame.
 */
public class AdLoadScreen extends AppScreen<GameCore> {
    private final Callback callback;
    private boolean done;

    public AdLoadScreen(GameCore app, Callback callback) {
        super(app);
        this.callback = callback;
    }

    @Override
    public void update() {
        // done keeps the callback to one run, although update is called every frame.
        if (done) return;
        done = true;
        // The ad service has no age question to ask here: a stored age ends this stage, as an
        // answer would (AppConfig.canShowAds), so the start goes on.
        app.game.setAge(1);
        callback.call();
    }
}
