/*
 * Asks the player to confirm leaving the game with No and Yes buttons, each bound to an Action
 * that comes back through result. result plays the button sound and then runs that Action, so only
 * Yes does anything beyond closing: it calls core.exitGame.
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

public class ExitDialog extends Dialog2 {

    public ExitDialog(GameCore core, Skin skin){
        super(core,"");
        getButtonTable().defaults().pad(30);

        // The 80-unit side padding plus the 530-wide title sets the dialog's width once pack
        // measures it.
        getContentTable().defaults().padLeft(80).padRight(80).space(20);

        Label titleLabel = new Label(translate(TextKey.WANT_TO_EXIT), this.core.assets.skin,"title");
        titleLabel.setAlignment(Align.center);
        getContentTable().add(titleLabel).width(530).row();

        setColor(this.core.assets.colors.get(this.core.game.getBackground()));

        TextButton noButton = new TextButton(translate(TextKey.NO),skin);
        getButtonTable().add(noButton).height((70)).width(200);
        setObject(noButton, new Action() {
            @Override
            public void run() {

            }
        });

        TextButton yesButton = new TextButton(translate(TextKey.YES),skin);
        getButtonTable().add(yesButton).height(70).width(200);
        setObject(yesButton, new Action() {
            @Override
            public void run() {
                ExitDialog.this.core.exitGame();
            }
        });

        // Enter is bound to an empty Action, so it goes through result like No: the sound plays
        // and nothing else happens.
        key(Keys.ENTER, new Action() {
            @Override
            public void run() {

            }
        });

        pack();
        setAnimated(false);
        // Alpha is zeroed after the background color is set, so the dialog starts fully
        // transparent.
        getColor().a = 0;
    }

    @Override
    protected void result(Object value) {
        super.result(value);
        core.sounds.playSound(SoundEffect.COMMON_BUTTON);
        Action commandAction = (Action) value;
        commandAction.run();
    }

}
