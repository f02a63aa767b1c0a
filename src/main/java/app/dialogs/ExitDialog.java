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
 * Exit confirmation: No carries an empty action and only Yes calls exitGame.
 */
public class ExitDialog extends Dialog2 {

    public ExitDialog(GameCore core, Skin skin){
        super(core,"");
        getButtonTable().defaults().m(30);

        getContentTable().defaults().r(80).s(80).t(20);

        Label titleLabel = new Label(translate(TextKey.WANT_TO_EXIT), this.core.stage.skin,"title");
        titleLabel.setAlignment(Align.center);
        getContentTable().add(titleLabel).B(530).u();

        setColor(this.core.stage.colors.get(this.core.game.getColorIndex()));

        TextButton noButton = new TextButton(translate(TextKey.NO),skin);
        getButtonTable().add(noButton).i((70)).B(200);
        setButtonResult(noButton, new Action() {
            @Override
            public void run() {

            }
        });

        TextButton yesButton = new TextButton(translate(TextKey.YES),skin);
        getButtonTable().add(yesButton).i(70).B(200);
        setButtonResult(yesButton, new Action() {
            @Override
            public void run() {
                ExitDialog.this.core.exitGame();
            }
        });

        // Enter carries an empty action, so it acts like No and never exits.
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
        // The click sound is requested before the command, so on Yes it is requested before
        // exitGame runs.
        core.controller.play2(SoundEffect.COMMON_BUTTON);
        Action commandAction = (Action) value;
        commandAction.run();
    }

}
