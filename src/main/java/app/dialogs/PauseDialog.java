/*
 * Pause menu offering Resume, Home and Restart, each bound to an Action that result casts and
 * runs. Home and Restart both reset the board and differ only in the screen they switch to: the
 * menu or the play screen. Resume and the Enter key carry empty Actions, so they only get the
 * shared clock resume and sound.
 */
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
 * Each button's result is an Action, and result runs it after the shared clock and sound
 * handling.
 */
public class PauseDialog extends Dialog2 {

    public PauseDialog(GameCore core, Skin skin){
        super(core,"");
        // Each button cell takes 200 plus 10 on each side, so the three buttons need 660 units in
        // one row.
        getButtonTable().defaults().pad(30,10,30,10);

        getContentTable().defaults().padLeft(80).padRight(80).space(20);

        Label titleLabel = new Label(translate(TextKey.PAUSE), this.core.assets.skin,"title");
        titleLabel.setAlignment(Align.center);
        getContentTable().add(titleLabel).width(530).row();


        // The fill color comes from the saved background index, which the settings swatches store
        // as a position in core.assets.colors.
        setColor(this.core.assets.colors.get(this.core.game.getBackground()));

        TextButton resumeButton = new TextButton(translate(TextKey.RESUME),skin);
        getButtonTable().add(resumeButton).height(70).width(200);
        setObject(resumeButton, new Action() {
            @Override
            public void run() {
                // Closing the dialog is enough to resume.
            }
        });

        TextButton homeButton = new TextButton(translate(TextKey.HOME),skin);
        getButtonTable().add(homeButton).height(70).width(200);
        setObject(homeButton, new Action() {
            @Override
            public void run() {
                PauseDialog.this.core.resetBoard();
                PauseDialog.this.core.setScreen(PauseDialog.this.core.menu);
            }
        });

        TextButton restartButton = new TextButton(translate(TextKey.RESTART),skin);
        getButtonTable().add(restartButton).height(70).width(200);
        setObject(restartButton, new Action() {
            @Override
            public void run() {
                PauseDialog.this.core.resetBoard();
                PauseDialog.this.core.setScreen(PauseDialog.this.core.gameScreen);
            }
        });

        key(Keys.ENTER, new Action() {
            @Override
            public void run() {

            }
        });

        pack();
        setAnimated(false);
        // Alpha starts at zero, so the dialog is invisible until something raises it.
        getColor().a = 0;
    }

    @Override
    protected void result(Object value) {

        super.result(value);

        // The game clock resumes before the command runs; Home and Restart then leave the board
        // through resetBoard.
        core.gameScreen.resumeTimer();

        core.sounds.playSound(SoundEffect.COMMON_BUTTON);

        // The cast assumes every bound object is an Action, which holds for the three buttons and
        // the Enter key here.
        Action commandAction = (Action) value;
        commandAction.run();

    }

}
