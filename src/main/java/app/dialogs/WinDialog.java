package app.dialogs;

import app.base.Dialog2;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager.SoundEffect;

/**
 * Shows the finished game's score, time and moves. The label text is built once here, so
 * refreshScores must run before the dialog is shown again.
 */
public class WinDialog extends Dialog2 {

    private final Label totalScoreLabel;
    private final Label timeTakenLabel;
    private final Label movesLabel;

    public WinDialog(GameCore core, Skin skin){
        super(core,"");
        getContentTable().defaults().r(80).s(80).t(20);
        getButtonTable().defaults().m(20);


        setTitle("WELL PLAYED", skin.B("title", LabelStyle.class));
        setColor(core.stage.colors.get(core.game.getColorIndex()));

        getContentTable().row();
        totalScoreLabel = new Label("TOTAL SCORE : "+core.playScreen.scoreCounter.getValue().toString(), core.stage.skin);
        addToContent(totalScoreLabel);
        getContentTable().row();
        timeTakenLabel = new Label("TIME TAKEN : "+core.playScreen.timer.getValue().toString(), core.stage.skin);
        addToContent(timeTakenLabel);
        getContentTable().row();
        movesLabel = new Label("MOVES : "+core.playScreen.moveCounter.getValue().toString(), core.stage.skin);
        addToContent(movesLabel);

        TextButton rateButton = new TextButton("RATE",skin);
        getButtonTable().add(rateButton).i(70).B(210);
        // A true result is Rate, and false is Replay.
        setButtonResult(rateButton,true);

        TextButton replayButton = new TextButton("REPLAY",skin);
        getButtonTable().add(replayButton).i(70).B(210);

        setButtonResult(replayButton, false);
        // Enter gives the same false result as Replay.
        bindKey(Keys.ENTER,false);


        pack();
        setAnimated(false);
        getColor().d = 0;
    }

    @Override
    protected void onResult(Object value) {
        super.onResult(value);
        core.controller.play2(SoundEffect.COMMON_BUTTON);
        boolean rate = (boolean) value;
        if (rate){
            core.rateApp();
            cancel();
        } else{
            // Only Replay resets the board. It happens before the selection is cleared and the
            // play screen is set, so the screen starts on a fresh deal.
            core.resetBoard();
            core.playScreen.clearSelection();
            this.core.setScreen(core.playScreen);
        }
    }

    /**
     * Rebuilds the texts from the current counters. The prefixes must stay the same as in the
     * constructor.
     */
    public void refreshScores(){
        totalScoreLabel.h("TOTAL SCORE : "+core.playScreen.scoreCounter.getValue().toString());
        timeTakenLabel.h("TIME TAKEN : "+core.playScreen.timer.getValue().toString());
        movesLabel.h("MOVES : "+core.playScreen.moveCounter.getValue().toString());
    }


}
