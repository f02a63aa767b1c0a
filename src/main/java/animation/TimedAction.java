package animation;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

import com.badlogic.gdx.math.Interpolation;

/**
 * Base for actions that run for a set duration. Each act passes update a fraction from 0 to 1,
 * eased if an Interpolation is set and flipped when reverse is on. restart clears progress so the same
 * action can run again.
 */
public abstract class TimedAction
extends Action {
    private float duration;
    private Interpolation interpolation;
    private float elapsed;
    private boolean started;
    private boolean finished;
    private boolean reverse;

    @Override
    public boolean act(float delta) {
        // Once finished, further calls do nothing and keep returning true until restart.
        if (this.finished) {
            return true;
        }
        Pool pool = this.getPool();
        // Detach from the pool while running so the action cannot be freed mid-update.
        this.setPool(null);
        try {
            // begin runs once per run, before the first update, even when that first step already
            // completes the action.
            if (!this.started) {
                this.begin();
                this.started = true;
            }
            this.elapsed += delta;
            float progress = this.elapsed;
            float total = this.duration;
            // At or past the duration the fraction is set to exactly 1 instead of divided. A zero
            // duration therefore finishes on the first act with no division by zero. Duration 0.75
            // and elapsed 0.3 give 0.4.
            boolean complete = progress >= total;
            this.finished = complete;
            progress = complete ? 1.0f : progress / total;
            if (this.interpolation != null) {
                progress = this.interpolation.apply(progress);
            }
            // With reverse on, an eased 0.25 is applied as 0.75.
            float applied = this.reverse ? 1.0f - progress : progress;
            this.update(applied);
            // end follows the final update and runs once per run.
            if (this.finished) {
                this.end();
            }
            return this.finished;
        }
        finally {
            this.setPool(pool);
        }
    }

    protected abstract void begin();

    protected void end() {
    }

    protected abstract void update(float percent);

    @Override
    public void restart() {
        this.elapsed = 0.0f;
        this.started = false;
        this.finished = false;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    @Override
    public void reset() {
        super.reset();
        this.reverse = false;
        this.interpolation = null;
    }
}
