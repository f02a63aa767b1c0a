/*
 * Settings panel that switches in place between an options view and a stats view held in one
 * Stack. The options view saves card back, gradient, background color and sound choices through
 * core.game and pushes each one to core.gameScreen at once. Its leaderboard icon fills the stats
 * labels via refreshStats and swaps the views. One close button serves both views: from stats it
 * returns to options, and from options it resumes the clock and removes the dialog.
 */
package app.dialogs;

import app.base.Dialog2;
import app.ui.TextFormat;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager.SoundEffect;

public class SettingsDialog extends Dialog2 {

    /**
     * Built by buildStatsPanel; hidden until the leaderboard icon shows it.
     */
    private Table statsTable;

    /**
     * Built by buildOptionsPanel; its visibility tells the close button which view is showing.
     */
    private Table optionsTable;
    private Label gameWonLabel;
    private Label bestTimeLabel;
    private Label bestMoveLabel;
    private Label gamesPlayedLabel;
    private Label scoreLabel;


    /**
     * Its text tracks the view: CLOSE on options, BACK on stats.
     */
    private final TextButton closeButton;

    public SettingsDialog(GameCore core, Skin skin){
        super(core,"");
        getButtonTable().defaults().pad(10);

        setColor(this.core.assets.colors.get(this.core.game.getBackground()));

        // Options and stats share the same area; only one of them is visible at a time.
        Stack container = new Stack();
        // Both builders must run before statsTable and optionsTable are touched, since they assign
        // those fields.
        container.add(buildOptionsPanel(skin));
        container.add(buildStatsPanel(skin));

        getContentTable().add(container).width(600);
        // Hiding stats here makes the dialog open on the options view.
        statsTable.setVisible(false);

        closeButton = new TextButton("CLOSE",skin);
        getButtonTable().add(closeButton).height(65).width(150);


        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SettingsDialog.this.core.sounds.playSound(SoundEffect.COMMON_BUTTON);
                // Options hidden means stats are showing, so this click goes back rather than
                // closing.
                if (optionsTable.isVisible() == false){

                    closeButton.setText("CLOSE");
                    statsTable.setVisible(false);
                    optionsTable.setVisible(true);
                } else {
                    // The clock resumes only when closing from the options view, before the dialog
                    // is removed.
                    SettingsDialog.this.core.gameScreen.resumeTimer();
                    remove();
                }
                super.clicked(event, x, y);
            }
        });


        setAnimated(false);
        getColor().a = 0;
        pack();
    }

    private Table buildOptionsPanel(Skin skin){
        optionsTable = new Table();
        optionsTable.defaults().space(15);
        optionsTable.defaults().padTop(15);

        Label cardsLabel = new Label("CARDS",skin);
        optionsTable.add(cardsLabel).row();

        Table cardsTypeTable = new Table();
        cardsTypeTable.defaults().pad(0, 10, 0, 10);
        // Six card backs, read from atlas regions named back with indexes 0 to 5; the index is the
        // saved theme.
        for (int i =0;i<6;i++){
            final int key = i;
            Image backCard = new Image(core.assets.uiAtlas.findRegion("back", i));
            cardsTypeTable.add(backCard).width(50).height(69.25f);
            backCard.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y){
                    // Stopping the event keeps the click from reaching listeners on ancestor
                    // actors.
                    event.stop();
                    core.sounds.playSound(SoundEffect.COMMON_BUTTON);
                    // The choice is saved first and then applied to the play screen.
                    core.game.setTheme(key);
                    core.gameScreen.setCardBack(key);
                    super.clicked(event, x, y);
                }
            });
        }
        optionsTable.add(cardsTypeTable).row();

        final CheckBox gradientSwitch = new CheckBox    ("GRADIENT BACKGROUND",skin);
        gradientSwitch.getImage().setScaling(Scaling.fill);
        gradientSwitch.getImageCell().width(30).height(30);
        gradientSwitch.getLabelCell().padLeft((10));
        // Loaded from the saved flag before the listener is attached.
        gradientSwitch.setChecked(core.game.isGradient());
        gradientSwitch.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Saves the box's checked state as it stands when this listener runs, then redraws
                // the background.
                core.game.setGradient(gradientSwitch.isChecked());
                core.sounds.playSound(SoundEffect.COMMON_BUTTON);
                core.gameScreen.updateBackground();
                super.clicked(event, x, y);
            }
        });
        optionsTable.add(gradientSwitch).row();

        Table colorSelectorTable = new Table();
        colorSelectorTable.defaults().pad(0, 10, 0, 10);
        // One swatch per entry in core.assets.colors. The saved value is the swatch's position in
        // that list.
        for (int i=0;i<core.assets.colors.size;i++){
            final int key = i;
            Image colorBox = new Image(core.assets.whiteSquare);
            colorBox.setColor(core.assets.colors.get(i));
            colorBox.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.stop();
                    core.sounds.playSound(SoundEffect.COMMON_BUTTON);
                    // For swatch 2, background 2 is saved, so dialogs built later take
                    // colors.get(2) as their fill.
                    core.game.setBackground(key);
                    core.gameScreen.setThemeColor(key);
                    super.clicked(event, x, y);
                }
            });
            colorSelectorTable.add(colorBox).width(40).height(40);
        }

        optionsTable.add(colorSelectorTable).row();

        Label moreSettingsLabel = new Label("OTHERS",skin);
        optionsTable.add(moreSettingsLabel).row();

        Table imageTable = new Table();
        imageTable.defaults().pad(0, 10, 0, 10);

        // The three drawables are up, down and checked, so vol-on shows only while the button is
        // checked, that is, while sound is enabled.
        final ImageButton volumeButton = new ImageButton(new SpriteDrawable(new Sprite(core.assets.uiAtlas.findRegion("vol-off"))),
                new SpriteDrawable(new Sprite(core.assets.uiAtlas.findRegion("vol-off"))),
                new SpriteDrawable(new Sprite(core.assets.uiAtlas.findRegion("vol-on"))));
        // The button holds the sound-enabled flag: it is loaded from isSoundEnabled() and saved
        // back as it stands.
        volumeButton.setChecked(core.game.isSoundEnabled());
        imageTable.add(volumeButton).expand();
        // Attached after setChecked, so loading the saved flag neither plays a sound nor saves it
        // again.
        volumeButton.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                core.sounds.playSound(SoundEffect.COMMON_BUTTON);
                core.game.setSoundEnabled(volumeButton.isChecked());
            }
        });

        Image highScoreImage = new Image(core.assets.uiAtlas.findRegion("leaderboard"));
        highScoreImage.setColor(Color.LIGHT_GRAY);
        highScoreImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Acts only from the options view; refreshStats runs before stats are shown, so
                // the labels hold current values.
                if (optionsTable.isVisible()) {
                    optionsTable.setVisible(false);
                    core.sounds.playSound(SoundEffect.COMMON_BUTTON);
                    refreshStats();
                    statsTable.setVisible(true);
                    closeButton.setText("BACK");
                }
                super.clicked(event, x, y);
            }
        });

        Image shareImage = new Image(core.assets.uiAtlas.findRegion("share"));
        shareImage.setColor(Color.LIGHT_GRAY);
        shareImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                core.sounds.playSound(SoundEffect.COMMON_BUTTON);
                core.shareGame();
                super.clicked(event, x, y);
            }
        });

        Image rateImage = new Image(core.assets.uiAtlas.findRegion("rate"));
        rateImage.setColor(Color.LIGHT_GRAY);
        rateImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                core.sounds.playSound(SoundEffect.COMMON_BUTTON);
                core.rateGame();
                super.clicked(event, x, y);
            }
        });

        // Groups the more games icon over its caption so both sit in one cell of the icon row.
        Table newGameTable = new Table();

        Image newGameImage = new Image(core.assets.uiAtlas.findRegion("new_game"));
        newGameImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                core.sounds.playSound(SoundEffect.COMMON_BUTTON);
                core.openMoreGames();
                super.clicked(event, x, y);
            }
        });
        Label moreGamesLabel = new Label("more games",core.assets.skin,"small");

        newGameTable.add(newGameImage).row();
        newGameTable.add(moreGamesLabel);




        // Icon row order is volume, leaderboard, share, rate, more games; only the volume cell
        // expands.
        imageTable.add(highScoreImage);
        imageTable.add(shareImage);
        imageTable.add(rateImage);
        imageTable.add(newGameTable);
        optionsTable.add(imageTable);
        return optionsTable;
    }

    private Table buildStatsPanel(Skin skin){
        statsTable = new Table();
        statsTable.defaults().space(20);


        gameWonLabel = new Label("GAME WON : "+ core.game.getGamesWon(), skin);
        statsTable.add(gameWonLabel).row();


        // Best time is stored in seconds: 125 gives minutes 2 and seconds 5, and minutes are not
        // capped, so 3700 gives 61 and 40.
        long bestTimeInSeconds = core.game.getBestTime();
        int seconds = (int) (bestTimeInSeconds%60);
        int minutes = (int) (bestTimeInSeconds/60);
        bestTimeLabel = new Label("BEST TIME : "+TextFormat.zeroPad(minutes,2)+":"
                +TextFormat.zeroPad(seconds,2), core.assets.skin);
        statsTable.add(bestTimeLabel).row();

        bestMoveLabel = new Label("BEST MOVE : "+core.game.getBestMove(), skin);
        statsTable.add(bestMoveLabel).row();

        gamesPlayedLabel = new Label("GAME PLAYED : "+core.game.getGamesPlayed(), skin);
        statsTable.add(gamesPlayedLabel).row();

        scoreLabel = new Label("SCORE : "+core.game.getScore(), skin);
        statsTable.add(scoreLabel);

        return statsTable;
    }

    /**
     * Re-reads every stat from core.game with the same text and time split as buildStatsPanel; the
     * two must be kept in step.
     */
    private void refreshStats(){

        gameWonLabel.setText("GAME WON : "+ core.game.getGamesWon());

        long bestTimeInSeconds = core.game.getBestTime();
        int seconds = (int) (bestTimeInSeconds%60);
        int minutes = (int) (bestTimeInSeconds/60);
        bestTimeLabel.setText("BEST TIME : "+TextFormat.zeroPad(minutes,2)+":"
                +TextFormat.zeroPad(seconds,2));

        bestMoveLabel.setText("BEST MOVE : "+core.game.getBestMove());

        gamesPlayedLabel.setText("GAME PLAYED : "+core.game.getGamesPlayed());

        scoreLabel.setText("SCORE : "+core.game.getScore());
    }
}
