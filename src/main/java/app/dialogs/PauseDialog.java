package app.dialogs;

import app.actions.Action;
import app.base.Dialog2;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager.SoundEffect;
import com.calrator.solitaire.TextKey;

/**
 * Each button's result is an Action, and onResult runs it after the shared sound and selection
 * handling.
 */
public class PauseDialog extends Dialog2 {

    public PauseDialog(GameCore core, Skin skin){
        super(core,"");
        getButtonTable().defaults().n(30,10,30,10);

        getContentTable().defaults().r(80).s(80).t(20);

        Label titleLabel = new Label(translate(TextKey.PAUSE), this.core.stage.skin,"title");
        titleLabel.setAlignment(Align.center);
        getContentTable().add(titleLabel).B(530).u();


        setColor(this.core.stage.colors.get(this.core.game.getColorIndex()));

        TextButton resumeButton = new TextButton(translate(TextKey.RESUME),skin);
        getButtonTable().add(resumeButton).i(70).B(200);
        // An empty action, so Resume only has the effects shared by every button in onResult.
        setButtonResult(resumeButton, new Action() {
            @Override
            public void run() {
                // Closing the dialog is enough to resume.
            }
        });

        TextButton homeButton = new TextButton(translate(TextKey.HOME),skin);
        getButtonTable().add(homeButton).i(70).B(200);
        setButtonResult(homeButton, new Action() {
            @Override
            public void run() {
                PauseDialog.this.core.setScreen(PauseDialog.this.core.homeScreen);
            }
        });

        TextButton restartButton = new TextButton(translate(TextKey.RESTART),skin);
        getButtonTable().add(restartButton).i(70).B(200);
        setButtonResult(restartButton, new Action() {
            @Override
            public void run() {
                PauseDialog.this.core.setScreen(PauseDialog.this.core.playScreen);
            }
        });

        // Enter maps to an empty action, so it behaves like Resume.
        bindKey(Keys.ENTER, new Action() {
            @Override
            public void run() {

            }
        });

        pack();
        setAnimated(false);
        getColor().d = 0;
    }

    @Override
    protected void onResult(Object value) {

        super.onResult(value);

        // Selection is cleared before the command runs, so Home and Restart switch screens with
        // nothing selected.
        core.playScreen.clearSelection();

        core.controller.play2(SoundEffect.COMMON_BUTTON);

        // Every result must be an Action, or this cast throws.
        Action commandAction = (Action) value;
        commandAction.run();

    }

}
