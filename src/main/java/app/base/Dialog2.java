/*
 * Base dialog that binds to the game's skin, gives subclasses the core and its strings, and lets a
 * dialog skip its fade animations on both show and hide.
 */
package app.base;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.TextKey;

/**
 * Dialog on the game's skin with access to the game and its localized texts. When not animated
 * it appears and goes at once instead of fading.
 */
public class Dialog2 extends Dialog {
    protected final GameCore core;
    private boolean animated = true;

    public Dialog2(GameCore core, String title) {
        super(title, core.assets.skin);
        this.core = core;
    }

    protected String translate(TextKey key) {
        return core.strings.getString(key);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    public Dialog show(Stage stage) {
        super.show(stage);
        if (!animated) {
            // Drops the fade-in that super.show adds.
            clearActions();
            // Full opacity is set directly, since no fade action remains to bring the dialog
            // there.
            getColor().a = 1;
        }
        return this;
    }

    @Override
    public void hide() {
        if (animated) super.hide();
        else hide(null);
    }
}
