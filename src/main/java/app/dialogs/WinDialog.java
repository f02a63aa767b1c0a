/*
 * End-of-game dialog showing score, time and moves copied as text from the play screen's labels,
 * with Rate and Replay buttons bound to true and false. Rate opens the rating flow and keeps the
 * dialog open through cancel. Replay, also bound to Enter, resets the board and returns to the
 * play screen.
 */
package app.dialogs;

import app.base.Dialog2;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager.SoundEffect;

public class WinDialog extends Dialog2 {

    private final Label totalScoreLabel;
    private final Label timeTakenLabel;
    private final Label movesLabel;

    public WinDialog(GameCore core, Skin skin){
        super(core,"");
        getContentTable().defaults().padLeft(80).padRight(80).space(20);
        getButtonTable().defaults().pad(20);


        text("WELL PLAYED", skin.get("title", LabelStyle.class));
        setColor(core.assets.colors.get(core.game.getBackground()));

        // Each row() ends the current content row, putting the title and the three stat labels on
        // separate lines.
        getContentTable().row();
        // Text is copied from the play screen once here, so it goes stale until refreshScores
        // runs.
        totalScoreLabel = new Label("TOTAL SCORE : "+core.gameScreen.scoreLabel.getText().toString(), core.assets.skin);
        text(totalScoreLabel);
        getContentTable().row();
        timeTakenLabel = new Label("TIME TAKEN : "+core.gameScreen.timerLabel.getText().toString(), core.assets.skin);
        text(timeTakenLabel);
        getContentTable().row();
        movesLabel = new Label("MOVES : "+core.gameScreen.movesLabel.getText().toString(), core.assets.skin);
        text(movesLabel);

        TextButton rateButton = new TextButton("RATE",skin);
        getButtonTable().add(rateButton).height(70).width(210);
        setObject(rateButton,true);

        TextButton replayButton = new TextButton("REPLAY",skin);
        getButtonTable().add(replayButton).height(70).width(210);

        setObject(replayButton, false);
        // Enter is bound to false, so it acts like Replay.
        key(Keys.ENTER,false);


        pack();
        setAnimated(false);
        getColor().a = 0;
    }

    @Override
    protected void result(Object value) {
        super.result(value);
        core.sounds.playSound(SoundEffect.COMMON_BUTTON);
        boolean rate = (boolean) value;
        if (rate){
            core.rateGame();
            // cancel keeps the dialog on screen after rating.
            cancel();
        } else{
            // Only Replay resets the board. It happens before the clock resumes and the play
            // screen is set, so the screen starts on a fresh deal.
            core.resetBoard();
            core.gameScreen.resumeTimer();
            this.core.setScreen(core.gameScreen);
        }
    }

    /**
     * Copies the current score, timer and moves text into the labels, in the same formats as the
     * constructor.
     */
    public void refreshScores(){
        totalScoreLabel.setText("TOTAL SCORE : "+core.gameScreen.scoreLabel.getText().toString());
        timeTakenLabel.setText("TIME TAKEN : "+core.gameScreen.timerLabel.getText().toString());
        movesLabel.setText("MOVES : "+core.gameScreen.movesLabel.getText().toString());
    }


}
