/*
 * Stand-in for the phone around the activity (device), test class path only: it starts
 * AndroidLauncher through Robolectric as Android would, plays the GL thread (a 720x1280 surface,
 * then frames), feeds touches and the back key through the game's view, and shows the screen as
 * text. Tests can drive the game through it; main() reads commands from stdin (README, "Start").
 */
package host;

import static host.GL10Host.GL;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.solitaire.Card;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calrator.solitaire.AndroidLauncher;
import com.calrator.solitaire.GamePrefs;
import core.GameApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class Device {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final Vector2 point = new Vector2();
    private static Object installedIn;

    /** Starts the activity (create, start, resume), its surface and a first frame. */
    public Device() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        forgetSettings();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, 720, 1280);
        frame();
    }

    /**
     * Each test starts from a fresh install: GamePrefs keeps its preferences statically, so settings
     * an earlier test stored go (a test's own restarts keep them).
     */
    private static void forgetSettings() {
        if (installedIn == RuntimeEnvironment.getApplication()) return;
        installedIn = RuntimeEnvironment.getApplication();
        try {
            Field prefs = GamePrefs.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            ((Preferences) prefs.get(null)).clear();
            ((Preferences) prefs.get(null)).flush();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device log's messages under a tag, one a line. */
    public static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    public GameApp game() {
        return (GameApp) activity.getApplicationListener();
    }

    /** One frame, 16 ms after the last: libGDX takes its delta time from the real clock. */
    public void frame() {
        LockSupport.parkNanos(16_000_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        graphics.onDrawFrame(GL);
    }

    /** Frames for the given real time. */
    public void run(float seconds) {
        for (long end = System.nanoTime() + (long) (seconds * 1e9); System.nanoTime() < end; ) frame();
    }

    private void touch(int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** A finger tap at screen pixels (origin top left). */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the centre of the topmost visible button, label or image showing text; false if none. */
    public boolean tap(String text) {
        Actor found = find(game().getStage().getRoot(), text, null);
        if (found != null) tap(centre(found).x, point.y);
        return found != null;
    }

    /** Taps the centre of an actor, e.g. one with no text (a swatch, an icon button, a pile). */
    public void tap(Actor actor) {
        tap(centre(actor).x, point.y);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** The back key, pressed and released; the activity hands it to the focused game view. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** Finishes the activity; a helper plays the GL thread that pause and destroy wait for. */
    public void quit() throws Exception {
        Field pause = AndroidGraphics.class.getDeclaredField("pause"), destroy = AndroidGraphics.class.getDeclaredField("destroy");
        pause.setAccessible(true);
        destroy.setAccessible(true);
        activity.finish();
        Thread gl = new Thread(() -> {
            try {
                while (!activity.isDestroyed()) {
                    if (pause.getBoolean(graphics) || destroy.getBoolean(graphics)) graphics.onDrawFrame(GL);
                    Thread.sleep(2);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        gl.setDaemon(true);
        gl.start();
        controller.pause().stop().destroy();
    }

    /** What the phone shows: the screen, each visible item and dialog, and any app it opened. */
    public String screen() {
        Screen screen = game().getScreen();
        StringBuilder out = new StringBuilder("== " + (screen == null ? "no screen" : screen.getClass().getSimpleName()) + "\n");
        dump(game().getStage().getRoot(), "", out);
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) out.append("-- opens ").append(intent).append('\n');
        if (activity.isFinishing()) out.append("-- the app has finished\n");
        return out.toString();
    }

    private void dump(Actor actor, String indent, StringBuilder out) {
        if (!actor.isVisible()) return;
        String text = text(actor), at = " at " + Math.round(centre(actor).x) + " " + Math.round(point.y) + "\n";
        if (actor instanceof Card) {
            Card card = (Card) actor;
            // draw() paints backRegion while showsBack(); the game hands the back picture in there.
            boolean back = card.showsBack() == (card.backRegion instanceof AtlasRegion && ((AtlasRegion) card.backRegion).name.equals("back"));
            out.append(indent).append("card ").append(card.pip).append(" of ").append(card.suit).append(back ? " down" : " up").append(at);
        } else if (text != null) {
            String kind = actor instanceof Label ? "label" : actor instanceof Button ? "button" : "image";
            out.append(indent).append(kind).append(" \"").append(text).append('"')
                    .append(actor instanceof Button && ((Button) actor).isChecked() && ((Button) actor).getStyle().checked != null ? " (checked)" : "").append(at);
        } else if (actor instanceof Group) {
            if (actor instanceof Window) {
                out.append(indent).append("-- dialog ").append(actor.getClass().getSimpleName()).append('\n');
                indent += "  ";
            }
            for (Actor child : ((Group) actor).getChildren()) dump(child, indent, out);
        }
    }

    /** The text a button or label shows, or the name of an image's picture; else null. */
    private static String text(Actor actor) {
        if (actor instanceof TextButton) return ((TextButton) actor).getText().toString();
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (!(actor instanceof Image) || actor instanceof Card || !(((Image) actor).getDrawable() instanceof TextureRegionDrawable)) return null;
        TextureRegion region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
        return region instanceof AtlasRegion ? ((AtlasRegion) region).name : null;
    }

    private Actor find(Actor actor, String text, Actor found) {
        if (!actor.isVisible()) return found;
        if (text(actor) != null) return text.equalsIgnoreCase(text(actor)) ? actor : found;
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) found = find(child, text, found);
        return found;
    }

    /** The actor's centre in screen pixels; also left in point. */
    private Vector2 centre(Actor actor) {
        actor.localToStageCoordinates(point.set(actor.getWidth() / 2, actor.getHeight() / 2));
        return game().getStage().stageToScreenCoordinates(point);
    }

    /** Runs one command line, then half a second of frames; false on quit. */
    public boolean command(String line) {
        String[] w = line.trim().split("\\s+");
        if (line.trim().matches("tap -?[\\d.]+ -?[\\d.]+")) {
            tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
        } else if (w[0].equals("tap") && w.length > 1) {
            if (!tap(line.trim().substring(4).trim())) System.out.println("nothing visible shows that text");
        } else if (w[0].equals("drag") && w.length == 5) {
            drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
        } else if (w[0].equals("back")) {
            back();
        } else if (w[0].equals("wait") && w.length == 2) {
            run(Float.parseFloat(w[1]));
        } else if (w[0].equals("quit")) {
            return false;
        } else {
            System.out.println("commands: tap <text> | tap <x> <y> | drag <x1> <y1> <x2> <y2> | back | wait <seconds> | quit");
        }
        run(0.5f);
        return true;
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The command loop, run in Robolectric's sandbox (not a test: surefire skips nested classes). */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            Device device = new Device();
            System.out.print(device.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; !device.activity.isFinishing() && (line = in.readLine()) != null && device.command(line); ) {
                System.out.print(device.screen());
            }
            device.quit();
        }
    }
}
