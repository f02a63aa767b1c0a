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
 * Both Yes and Home reset the board before switching screens, so leaving for home also discards
 * the current game.
 */
public class RestartDialog extends Dialog2 {

    public RestartDialog(GameCore core, Skin skin){
        super(core,"");
        getButtonTable().defaults().n(30,10,10,10);

        getContentTable().defaults().r(20).s(20).t(20);

        Label titleLabel = new Label("WANT TO RESTART ?", core.stage.skin,"title");
        titleLabel.setAlignment(Align.center);
        getContentTable().add(titleLabel).B(660).u();

        setColor(this.core.stage.colors.get(this.core.game.getColorIndex()));

        TextButton noButton = new TextButton(translate(TextKey.NO),skin);
        getButtonTable().add(noButton).i(70).B(200);
        setButtonResult(noButton, new Action() {
            @Override
            public void run() {

            }
        });

        TextButton yesButton = new TextButton(translate(TextKey.YES),skin);
        getButtonTable().add(yesButton).i(70).B(200).u();
        // Reset comes before the screen switch, so the play screen is entered with a fresh board.
        setButtonResult(yesButton, new Action() {
            @Override
            public void run() {
                RestartDialog.this.core.resetBoard();
                RestartDialog.this.core.setScreen(RestartDialog.this.core.playScreen);
            }
        });

        TextButton homeButton = new TextButton(translate(TextKey.HOME),skin);
        // Spans both button columns on its own row.
        getButtonTable().add(homeButton).c(2).i(70).B(200).q(20);
        setButtonResult(homeButton, new Action() {
            @Override
            public void run() {
                RestartDialog.this.core.resetBoard();
                RestartDialog.this.core.setScreen(RestartDialog.this.core.homeScreen);
            }
        });

        // Enter carries an empty action, so it acts like No and leaves the game untouched.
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
        core.controller.play2(SoundEffect.COMMON_BUTTON);
        Action commandAction = (Action) value;
        commandAction.run();
        // Selection is cleared after the command, that is, after the reset and screen switch.
        core.playScreen.clearSelection();
    }

}
