/*
 * Checks that the tests see the app's resources and assets: the app name string and the game_name
 * entry of i18/MyBundle.properties both read Solitaire.
 */
package com.calrator.solitaire;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HarnessTest {
    @Test
    public void readsStringsAndAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Solitaire", context.getString(R.string.app_name));
        Properties bundle = new Properties();
        // try-with-resources closes the asset stream even if loading throws.
        try (InputStream in = context.getAssets().open("i18/MyBundle.properties")) {
            bundle.load(in);
        }
        assertEquals("Solitaire", bundle.getProperty("game_name"));
    }
}
