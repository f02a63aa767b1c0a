/*
 * Starts the launcher on a simulated device and runs frames until the menu appears. It then checks
 * the menu's first lines, the launch analytics event, and the crash-report keys for product
 * version, store and build variant. Finally it checks that the crash user id matches the
 * identifier stored in GamePrefs.
 */
package com.calrator.solitaire;

import static host.Device.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void launchShowsTheMenuLogsGameLaunchedAndSetsCrashKeys() {
        Device d = new Device();
        // Up to 300 frames, ending early once GameCore has built its menu.
        for (int i = 0; i < 300 && ((GameCore) d.game()).menu == null; i++) d.frame();
        assertTrue(d.screen().startsWith("== MenuScreen\nlabel \"Solitaire\""));
        assertTrue(log("Analytics").contains("GAME_LAUNCHED {"));
        assertTrue(log("Crashlytics").contains("key productVer=1.0.7"));
        assertTrue(log("Crashlytics").contains("key storeId=PLAY_STORE"));
        assertTrue(log("Crashlytics").contains("key buildVariant=live"));
        // The identifier logged as the crash user is saved, so the next launch reports the same one.
        String saved = ReflectionHelpers.<Preferences>getStaticField(GamePrefs.class, "prefs").getString("IDENTIFIER");
        // The value read by reflection from the static prefs field must match the identifier the
        // game itself reports.
        assertEquals(((GameCore) d.game()).game.getIdentifier(), saved);
        assertTrue(log("Crashlytics").contains("user " + saved));
    }
}
