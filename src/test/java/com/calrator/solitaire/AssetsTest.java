/*
 * Launches the game on a simulated device, waits up to 600 frames for the menu, then checks that
 * the UI assets are loaded. It covers the skin's fonts and widget styles, a card region for every
 * suit and rank, six card backs and the named icons in the UI atlas, the legal atlas's button
 * patch and one region per social link type. It also covers every sound effect file and a string
 * for every TextKey, then quits the device.
 */
package com.calrator.solitaire;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.links.SocialLink;
import app.solitaire.Rank;
import app.solitaire.Suit;
import app.ui.UiAssets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import host.Device;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    /** The splash leaves for the menu once the files the game loads at start are all in. */
    @Test
    public void filesLoadWhenTheLauncherStarts() throws Exception {
        Device device = new Device();
        GameCore game = (GameCore) device.game();
        for (int i = 0; i < 600 && game.menu == null; i++) device.frame();
        assertNotNull(game.menu);
        UiAssets assets = game.assets;

        assertNotNull(assets.defaultFont.getRegion().getTexture());
        assertNotNull(assets.skin.getFont("font"));
        assertNotNull(assets.skin.getFont("title"));
        assertNotNull(assets.skin.get(Label.LabelStyle.class));
        assertNotNull(assets.skin.get("title", Label.LabelStyle.class));
        TextButton.TextButtonStyle button = assets.skin.get(TextButton.TextButtonStyle.class);
        // The button and check box styles must use different pictures for their two states, so
        // pressing or checking visibly changes them.
        assertTrue(button.up != button.down);
        CheckBox.CheckBoxStyle box = assets.skin.get(CheckBox.CheckBoxStyle.class);
        assertTrue(box.checkboxOn != box.checkboxOff);
        assertNotNull(assets.skin.get(Window.WindowStyle.class).background);

        for (Suit suit : Suit.values())
            for (Rank rank : Rank.values()) assertNotNull(suit + " " + rank, assets.uiAtlas.findRegion(suit.regionName, rank.index));
        // Card back pictures are indexed 0 to 5.
        for (int i = 0; i < 6; i++) assertNotNull(assets.uiAtlas.findRegion("back", i));
        for (String name : "replay menu undo idea cube-panel vol-on vol-off leaderboard share rate new_game five_star star".split(" "))
            assertNotNull(name, assets.uiAtlas.findRegion(name));
        assertNotNull(assets.legalAtlas.createPatch("button"));
        for (SocialLink.Type type : SocialLink.Type.values())
            assertNotNull(type.name(), assets.legalAtlas.findRegion(type.name().toLowerCase(Locale.ENGLISH)));

        for (SoundManager.SoundEffect effect : SoundManager.SoundEffect.values())
            assertTrue(effect.fileName, assets.assetManager.isLoaded("sounds/" + effect.fileName + ".ogg", Sound.class));
        for (TextKey key : TextKey.values()) assertNotNull(game.strings.getString(key));
        device.quit();
    }
}
