/*
 * End-to-end Robolectric tests that boot the whole game on a simulated Device, drive it with taps,
 * back presses and frames, and read results from the screen dump, labels, stored settings and the
 * shadow SoundPool. They cover the first-game privacy dialog, the clock under an open dialog,
 * pause and restart, settings, muting, and texts from the bundle.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import app.solitaire.Pile;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.calrator.solitaire.GameCore;
import host.Device;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InGameDialogsTest {
    /**
     * Made anew by play in each test; every tap, back press and frame goes through it.
     */
    private Device d;
    private GameCore core;

    /** Starts the app as newly installed, with the privacy consent given or not, and taps PLAY. */
    private void play(boolean consent) {
        d = new Device();
        core = (GameCore) d.game();
        // Consent is stored before any frame runs, so the first PLAY already sees it.
        core.game.setHasConsent(consent);
        while (!d.tap("PLAY")) d.frame();
        d.run(0.2f);
    }

    private static <T extends Actor> List<T> all(Actor a, Class<T> type, List<T> out) {
        if (type.isInstance(a)) out.add(type.cast(a));
        // Depth-first, parent before children, so the list follows the stage's drawing order.
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) all(c, type, out);
        return out;
    }

    private <T extends Actor> T shown(Class<T> type) {
        // Throws IndexOutOfBoundsException when no actor of that type is on the stage.
        return all(core.getStage().getRoot(), type, new ArrayList<>()).get(0);
    }

    private void drawFromStock() {
        // Taps the top card of pile 12 and waits 1.1 s for its animation to end; each call counts
        // as one move.
        d.tap(Pile.piles.get(12).cards.peek());
        d.run(1.1f);
    }

    private String moves() {
        return core.gameScreen.movesLabel.getText().toString();
    }

    private int seconds() {
        // Drops the first three characters of the timer text and parses the rest as whole seconds.
        return Integer.parseInt(core.gameScreen.timerLabel.getText().toString().substring(3));
    }

    /** The name of the volume picture that the button shows. */
    private String icon(ImageButton button) {
        Sprite shown = ((SpriteDrawable) button.getImage().getDrawable()).getSprite();
        for (String name : new String[] {"vol-on", "vol-off"}) {
            AtlasRegion region = core.assets.uiAtlas.findRegion(name);
            // Drawables cut from one atlas keep their region's coordinates, so matching x and y
            // tells which picture is shown.
            if (region.getRegionX() == shown.getRegionX() && region.getRegionY() == shown.getRegionY()) return name;
        }
        return null;
    }

    private static int played() {
        SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
        // Reads Robolectric's record of played sounds through the private soundPool of Gdx.audio;
        // the count only grows, so tests compare before and after.
        return ReflectionHelpers.<List<?>>getField(shadowOf(pool), "playedSounds").size();
    }

    @Test
    public void privacyDialogComesBeforeTheFirstGameOnly() {
        play(false);
        // Without consent the privacy dialog stands alone, and no card has been dealt yet.
        assertTrue(d.screen().contains("dialog PrivacyPolicyDialog"));
        assertFalse(d.screen().contains("card "));
        d.tap("Agree");
        assertTrue(core.game.hasConsent());
        assertFalse(d.screen().contains("PrivacyPolicyDialog"));
        assertTrue(d.screen().contains("card "));
        // Back opens the pause dialog, whose Home button returns to the menu.
        d.back();
        d.tap("Home");
        d.run(0.2f);
        assertTrue(d.screen().startsWith("== MenuScreen"));
        d.tap("PLAY");
        d.run(0.2f);
        assertTrue(d.screen().startsWith("== GameScreen"));
        // Consent is now stored, so the second game starts with no dialog.
        assertFalse(d.screen().contains("dialog"));
    }

    @Test
    public void anOpenDialogStopsTheClock() {
        play(true);
        d.run(1.1f);
        d.back();
        // Back opens the pause dialog; the shown seconds must stay put for the next 2 s.
        int paused = seconds();
        d.run(2);
        assertEquals(paused, seconds());
        d.tap("Resume");
        d.run(1.2f);
        // The clock runs again and shows about 2.3 s of play (4.3 s had the pause counted); the
        // bound leaves room for a slow machine's frames.
        assertTrue(paused + " then " + seconds(), seconds() > paused && seconds() <= 3);
    }

    @Test
    public void pauseAndRestartDialogs() {
        play(true);
        drawFromStock();
        assertEquals("1", moves());
        d.back();
        assertTrue(d.screen().contains("dialog PauseDialog"));
        d.tap("Resume");
        assertFalse(d.screen().contains("dialog"));
        assertEquals("1", moves());

        int games = core.game.getGamesPlayed();
        d.back();
        d.tap("Restart");
        d.run(0.2f);
        assertFalse(d.screen().contains("dialog"));
        assertEquals("0", moves());
        // Restarting counts as a new game, so gamesPlayed rises by one.
        assertEquals(games + 1, core.game.getGamesPlayed());

        drawFromStock();
        d.tap("replay");
        assertTrue(d.screen().contains("dialog RestartDialog"));
        d.tap("NO");
        assertFalse(d.screen().contains("dialog"));
        assertEquals("1", moves());
        d.tap("replay");
        d.tap("YES");
        d.run(0.2f);
        assertFalse(d.screen().contains("dialog"));
        assertEquals("0", moves());
        assertEquals(games + 2, core.game.getGamesPlayed());
    }

    @Test
    public void settingsChoicesAreStoredAndShown() {
        play(true);
        d.tap("menu");
        SettingsDialog menu = shown(SettingsDialog.class);
        List<Image> images = all(menu, Image.class, new ArrayList<>());
        // Next card back out of six, wrapping from 5 to 0; the first six images are the backs in
        // theme order, so the same index picks the image to tap.
        int back = (core.game.getTheme() + 1) % 6;
        d.tap(images.get(back));
        assertEquals(back, core.game.getTheme());
        // Dealt cards switch backs at once: the top card of pile 12 now uses the atlas region with
        // that index.
        assertEquals(back, ((AtlasRegion) Pile.piles.get(12).cards.peek().backRegion).index);

        // Holds the background sprite's own Color object, so later asserts see every change made
        // to it.
        Color shownColor = ((SpriteDrawable) core.gameScreen.root.getBackground()).getSprite().getColor();
        d.tap("GRADIENT BACKGROUND");
        assertFalse(core.game.isGradient());
        assertEquals(core.assets.colors.get(core.game.getBackground()), shownColor);

        Color pick = core.assets.colors.get((core.game.getBackground() + 1) % core.assets.colors.size);
        d.tap(images.stream().filter(i -> i.getColor().equals(pick)).findFirst().get());
        assertEquals(pick, core.assets.colors.get(core.game.getBackground()));
        assertEquals(pick, shownColor);
        // The settings dialog tints itself with the chosen colour as well.
        assertEquals(pick, menu.getColor());

        d.tap("GRADIENT BACKGROUND");
        assertTrue(core.game.isGradient());
        // With the gradient on, the plain background colour is cleared to transparent.
        assertEquals(Color.CLEAR, shownColor);
        d.tap("CLOSE");
        assertFalse(d.screen().contains("dialog"));
    }

    @Test
    public void soundsPlayUntilMutedInTheSettings() {
        play(true);
        int sounds = played();
        drawFromStock();
        // A card draw plays exactly one sound, and opening the menu plays one more.
        assertEquals(sounds + 1, played());
        d.tap("menu");
        assertEquals(sounds + 2, played());

        // The volume toggle is the first ImageButton on the stage; checked means sound is on.
        ImageButton volume = shown(ImageButton.class);
        assertTrue(volume.isChecked());
        assertEquals("vol-on", icon(volume));
        d.tap(volume);
        assertFalse(core.game.isSoundEnabled());
        assertFalse(volume.isChecked());
        assertEquals("vol-off", icon(volume));
        // Counted after muting, so the toggle's own sound does not matter; CLOSE and a draw must
        // then add nothing.
        sounds = played();
        d.tap("CLOSE");
        drawFromStock();
        assertEquals(sounds, played());
    }

    @Test
    public void textsComeFromTheBundle() {
        play(false);
        // Reads the same string bundle the game uses, so the checks hard-code no English text.
        I18NBundle bundle = I18NBundle.createBundle(Gdx.files.internal("i18/MyBundle"));
        String screen = d.screen();
        for (String key : new String[] {"privacy_policy", "consent_dialog_text", "review", "agree"})
            assertTrue(key, screen.contains('"' + bundle.get(key) + '"'));
        // Agree is tapped by its bundle text; back then opens the pause dialog over the dealt
        // game.
        d.tap(bundle.get("agree"));
        d.back();
        screen = d.screen();
        for (String key : new String[] {"moves", "score", "pause", "resume", "home", "restart"})
            assertTrue(key, screen.contains('"' + bundle.get(key) + '"'));
    }
}
