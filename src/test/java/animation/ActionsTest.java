/*
 * Tests of the TimedAction lifecycle through a subclass that records each call, and of
 * VisibilityAction. JUnit makes a new instance per test, so calls and action start fresh each
 * time.
 */
package animation;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ActionsTest {
    final List<String> calls = new ArrayList<>();
    final TimedAction action = new TimedAction() {
        protected void begin() { calls.add("begin"); }
        protected void end() { calls.add("end"); }
        protected void update(float percent) { calls.add("" + percent); }
    };

    @Test
    public void timedActionRunsBeginUpdatesAndEndOncePerRun() {
        action.setDuration(0.8f);
        // 0.2 of 0.8 s is 25 percent, so begin runs and update gets 0.25 without finishing.
        assertFalse(action.act(0.2f));
        assertTrue(action.act(1f));
        // A finished action returns true again and records nothing more.
        assertTrue(action.act(1f));
        assertEquals(List.of("begin", "0.25", "1.0", "end"), calls);
        calls.clear();
        action.restart();
        action.setInterpolation(Interpolation.pow2In);
        action.act(0.4f);
        // After restart begin runs again; 0.4 of 0.8 s is 0.5, which pow2In squares to 0.25.
        assertEquals(List.of("begin", "0.25"), calls);
    }

    @Test
    public void zeroDurationFinishesOnFirstAct() {
        // With no duration set, the first act reports full progress 1.0 and ends.
        assertTrue(action.act(0f));
        assertEquals(List.of("begin", "1.0", "end"), calls);
    }

    @Test
    public void visibilityActionSetsItsTargetAndFinishes() {
        Actor actor = new Actor();
        VisibilityAction hide = new VisibilityAction();
        hide.setVisible(false);
        actor.addAction(hide);
        actor.act(0f);
        assertFalse(actor.isVisible());
        assertFalse(actor.hasActions());
    }
}
