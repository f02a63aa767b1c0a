package com.calrator.solitaire;

import static host.GL10Host.GL;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /** Starts the activity and draws frames until the menu is up; returns the game. */
    public static GameCore launch() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, 720, 1280);
        GameCore game = (GameCore) activity.getApplicationListener();
        for (int i = 0; i < 1000 && game.menu == null; i++) graphics.onDrawFrame(GL);
        return game;
    }

    public static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void launchLogsGameLaunchedAndSetsCrashKeys() {
        launch();
        assertTrue(log("Analytics").contains("GAME_LAUNCHED {"));
        assertTrue(log("Crashlytics").contains("key productVer=1.0.7"));
        assertTrue(log("Crashlytics").contains("key storeId=PLAY_STORE"));
        assertTrue(log("Crashlytics").contains("key buildVariant=live"));
    }
}
