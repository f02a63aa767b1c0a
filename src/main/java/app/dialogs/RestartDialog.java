/*
 * Confirms a restart with No, Yes and Home buttons, each bound to an Action that result runs after
 * the button sound and clock resume. Yes and Home both reset the board, then switch to the play
 * screen or the menu. No and Enter carry empty Actions, so they only resume the clock.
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

public class RestartDialog extends Dialog2 {

    public RestartDialog(GameCore core, Skin skin){
        super(core,"");
        getButtonTable().defaults().pad(30,10,10,10);

        // Side padding of 20 around the 660-wide title gives a content row of 700 units.
        getContentTable().defaults().padLeft(20).padRight(20).space(20);

        Label titleLabel = new Label("WANT TO RESTART ?", core.assets.skin,"title");
        titleLabel.setAlignment(Align.center);
        getContentTable().add(titleLabel).width(660).row();

        setColor(this.core.assets.colors.get(this.core.game.getBackground()));

        TextButton noButton = new TextButton(translate(TextKey.NO),skin);
        getButtonTable().add(noButton).height(70).width(200);
        setObject(noButton, new Action() {
            @Override
            public void run() {

            }
        });

        TextButton yesButton = new TextButton(translate(TextKey.YES),skin);
        // row() ends the row after Yes, so No and Yes share the top row and Home starts the next
        // one.
        getButtonTable().add(yesButton).height(70).width(200).row();
        setObject(yesButton, new Action() {
            @Override
            public void run() {
                RestartDialog.this.core.resetBoard();
                RestartDialog.this.core.setScreen(RestartDialog.this.core.gameScreen);
            }
        });

        TextButton homeButton = new TextButton(translate(TextKey.HOME),skin);
        // Spans both button columns on its own row.
        getButtonTable().add(homeButton).colspan(2).height(70).width(200).padTop(20);
        setObject(homeButton, new Action() {
            @Override
            public void run() {
                RestartDialog.this.core.resetBoard();
                RestartDialog.this.core.setScreen(RestartDialog.this.core.menu);
            }
        });

        // Enter goes through result too, so it plays the sound and resumes the clock just like No.
        key(Keys.ENTER, new Action() {
            @Override
            public void run() {

            }
        });

        pack();
        setAnimated(false);
        // Starts fully transparent.
        getColor().a = 0;
    }

    @Override
    protected void result(Object value) {
        super.result(value);
        core.sounds.playSound(SoundEffect.COMMON_BUTTON);
        // The clock resumes before the command, so a fresh deal's clock starts at its own show.
        core.gameScreen.resumeTimer();
        // Every object bound here is an Action, so this cast holds for all four inputs.
        Action commandAction = (Action) value;
        commandAction.run();
    }

}
