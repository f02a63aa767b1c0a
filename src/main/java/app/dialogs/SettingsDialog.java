package app.dialogs;

import app.base.Dialog2;
import app.ui.TextFormat;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m_2;
import com.badlogic.gdx.utils.Scaling;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager.SoundEffect;

/**
 * Settings with an options panel and a stats panel. The single bottom button closes the dialog
 * from options and leads back to options from stats.
 */
public class SettingsDialog extends Dialog2 {

    private Table statsTable;

    private Table optionsTable;
    private Label gameWonLabel;
    private Label bestTimeLabel;
    private Label bestMoveLabel;
    private Label gamesPlayedLabel;
    private Label scoreLabel;


    private final TextButton closeButton;

    public SettingsDialog(GameCore core, Skin skin){
        super(core,"");
        getButtonTable().defaults().m(10);

        setColor(this.core.stage.colors.get(this.core.game.getColorIndex()));

        // Options and stats share the same area; only one of them is visible at a time.
        d_2 container = new d_2();
        container.a(buildOptionsPanel(skin));
        // buildOptionsPanel and buildStatsPanel assign optionsTable and statsTable, so both must
        // run before those fields are used below.
        container.a(buildStatsPanel(skin));

        getContentTable().add(container).B(600);
        // Stats start hidden so options show first. The close handler decides between going back
        // and closing by whether options are visible.
        statsTable.setVisible(false);

        closeButton = new TextButton("CLOSE",skin);
        getButtonTable().add(closeButton).i(65).B(150);


        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SettingsDialog.this.core.controller.play2(SoundEffect.COMMON_BUTTON);
                // Options hidden means stats are showing, so the button returns to options instead
                // of closing.
                if (optionsTable.isVisible() == false){

                    closeButton.l("CLOSE");
                    statsTable.setVisible(false);
                    optionsTable.setVisible(true);
                } else {
                    SettingsDialog.this.core.playScreen.clearSelection();
                    remove();
                }
                super.clicked(event, x, y);
            }
        });


        setAnimated(false);
        getColor().d = 0;
        pack();
    }

    private Table buildOptionsPanel(Skin skin){
        optionsTable = new Table();
        optionsTable.defaults().t(15);
        optionsTable.defaults().q(15);

        Label cardsLabel = new Label("CARDS",skin);
        optionsTable.add(cardsLabel).u();

        Table cardsTypeTable = new Table();
        cardsTypeTable.defaults().n(0, 10, 0, 10);
        // Six card backs, indexed 0 to 5. Copying i into a final local gives each listener its own
        // index to save and apply.
        for (int i =0;i<6;i++){
            final int key = i;
            c_2 backCard = new c_2(core.stage.uiAtlas.A("back", i));
            cardsTypeTable.add(backCard).B(50).i(69.25f);
            backCard.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y){
                    event.e();
                    core.controller.play2(SoundEffect.COMMON_BUTTON);
                    core.game.setCardBack(key);
                    core.playScreen.refreshCardBack(key);
                    super.clicked(event, x, y);
                }
            });
        }
        optionsTable.add(cardsTypeTable).u();

        final CheckBox gradientSwitch = new CheckBox    ("GRADIENT BACKGROUND",skin);
        gradientSwitch.m().d(Scaling.fill);
        gradientSwitch.n().B(30).i(30);
        gradientSwitch.k().r((10));
        // The switch starts from the saved gradient setting. A click saves the new state and
        // refreshes the play screen theme.
        gradientSwitch.f(core.game.isGradient());
        gradientSwitch.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                core.game.setGradient(gradientSwitch.b());
                core.controller.play2(SoundEffect.COMMON_BUTTON);
                core.playScreen.refreshTheme();
                super.clicked(event, x, y);
            }
        });
        optionsTable.add(gradientSwitch).u();

        Table colorSelectorTable = new Table();
        colorSelectorTable.defaults().n(0, 10, 0, 10);
        // One swatch per entry in core.stage.colors. The saved value is the swatch's position in
        // that list.
        for (int i=0;i<core.stage.colors.b;i++){
            final int key = i;
            c_2 colorBox = new c_2(core.stage.whiteSquare);
            colorBox.setColor(core.stage.colors.get(i));
            colorBox.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.e();
                    core.controller.play2(SoundEffect.COMMON_BUTTON);
                    core.game.setBackgroundColor(key);
                    core.playScreen.refreshBackgroundColor(key);
                    super.clicked(event, x, y);
                }
            });
            colorSelectorTable.add(colorBox).B(40).i(40);
        }

        optionsTable.add(colorSelectorTable).u();

        Label moreSettingsLabel = new Label("OTHERS",skin);
        optionsTable.add(moreSettingsLabel).u();

        Table imageTable = new Table();
        imageTable.defaults().n(0, 10, 0, 10);

        final ImageButton volumeButton = new ImageButton(new m_2(new e_2(core.stage.uiAtlas.z("vol-on"))),
                new m_2(new e_2(core.stage.uiAtlas.z("vol-on"))),
                new m_2(new e_2(core.stage.uiAtlas.z("vol-off"))));
        // The button holds the inverse of the muted flag. It is loaded from !isMuted() and saved
        // back negated, so the two must stay inverted together.
        volumeButton.f(!core.game.isMuted());
        imageTable.add(volumeButton).e();
        volumeButton.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                core.controller.play2(SoundEffect.COMMON_BUTTON);
                core.game.setMuted(!volumeButton.b());
            }
        });

        c_2 highScoreImage = new c_2(core.stage.uiAtlas.z("leaderboard"));
        highScoreImage.setColor(Color.h);
        highScoreImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Acts only while options are visible. Stats are refreshed before the panel is
                // shown, so they reflect the latest saved values.
                if (optionsTable.isVisible()) {
                    optionsTable.setVisible(false);
                    core.controller.play2(SoundEffect.COMMON_BUTTON);
                    refreshStats();
                    statsTable.setVisible(true);
                    closeButton.l("BACK");
                }
                super.clicked(event, x, y);
            }
        });

        c_2 shareImage = new c_2(core.stage.uiAtlas.z("share"));
        shareImage.setColor(Color.h);
        shareImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                core.controller.play2(SoundEffect.COMMON_BUTTON);
                core.shareGame();
                super.clicked(event, x, y);
            }
        });

        c_2 rateImage = new c_2(core.stage.uiAtlas.z("rate"));
        rateImage.setColor(Color.h);
        rateImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                core.controller.play2(SoundEffect.COMMON_BUTTON);
                core.rateApp();
                super.clicked(event, x, y);
            }
        });

        Table newGameTable = new Table();

        c_2 newGameImage = new c_2(core.stage.uiAtlas.z("new_game"));
        newGameImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                core.controller.play2(SoundEffect.COMMON_BUTTON);
                core.newGame();
                super.clicked(event, x, y);
            }
        });
        Label moreGamesLabel = new Label("more games",core.stage.skin,"small");

        newGameTable.add(newGameImage).u();
        newGameTable.add(moreGamesLabel);




        imageTable.add(highScoreImage);
        imageTable.add(shareImage);
        imageTable.add(rateImage);
        imageTable.add(newGameTable);
        optionsTable.add(imageTable);
        return optionsTable;
    }

    /**
     * Creates the stats labels that refreshStats later updates. Each prefix must match the one
     * used there.
     */
    private Table buildStatsPanel(Skin skin){
        statsTable = new Table();
        statsTable.defaults().t(20);


        gameWonLabel = new Label("GAME WON : "+ core.game.getWins(), skin);
        statsTable.add(gameWonLabel).u();


        long bestTimeInSeconds = core.game.getBestTime();
        // Best time is in seconds, split into minutes and seconds. For example, 754 gives 12:34.
        // There is no hour field, so 3725 gives 62:05.
        int seconds = (int) (bestTimeInSeconds%60);
        int minutes = (int) (bestTimeInSeconds/60);
        bestTimeLabel = new Label("BEST TIME : "+TextFormat.zeroPad(minutes,2)+":"
                +TextFormat.zeroPad(seconds,2), core.stage.skin);
        statsTable.add(bestTimeLabel).u();

        bestMoveLabel = new Label("BEST MOVE : "+core.game.getBestMoves(), skin);
        statsTable.add(bestMoveLabel).u();

        gamesPlayedLabel = new Label("GAME PLAYED : "+core.game.getGamesPlayed(), skin);
        statsTable.add(gamesPlayedLabel).u();

        scoreLabel = new Label("SCORE : "+core.game.getBestScore(), skin);
        statsTable.add(scoreLabel);

        return statsTable;
    }

    /**
     * Same texts as buildStatsPanel, re-read from the saved game stats each time the leaderboard
     * icon opens the panel.
     */
    private void refreshStats(){

        gameWonLabel.h("GAME WON : "+ core.game.getWins());

        long bestTimeInSeconds = core.game.getBestTime();
        int seconds = (int) (bestTimeInSeconds%60);
        int minutes = (int) (bestTimeInSeconds/60);
        bestTimeLabel.h("BEST TIME : "+TextFormat.zeroPad(minutes,2)+":"
                +TextFormat.zeroPad(seconds,2));

        bestMoveLabel.h("BEST MOVE : "+core.game.getBestMoves());

        gamesPlayedLabel.h("GAME PLAYED : "+core.game.getGamesPlayed());

        scoreLabel.h("SCORE : "+core.game.getBestScore());
    }
}
