/*
 * Shows the game title and four menu buttons. Each button plays the common button sound, then acts
 * by its position: open the game screen, open the options screen, share, or open more games.
 * onBack toggles an exit dialog: it closes the dialog when it is attached, and otherwise shows ads
 * and opens it on root's stage. buildLayout, which refresh calls, clears root, adds the title and
 * buttons again, then shows the exit dialog again if it is still attached. show widens the default
 * padding to 20 and turns the banner on, and BaseScreen.onHide turns it off.
 */
package app.options;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager;
import com.calrator.solitaire.TextKey;

import app.dialogs.ExitDialog;

import java.util.ArrayList;
import java.util.Iterator;

public class MenuScreen
extends BaseScreen {
    private final Label title;
    ArrayList<TextButton> menuButtons;
    private final ExitDialog popup;

    public MenuScreen(final GameCore gameCore) {
        super(gameCore);
        this.title = new Label(this.localize(TextKey.GAME_NAME), gameCore.assets.skin, "title");
        this.title.setAlignment(Align.center);
        this.menuButtons = new ArrayList();
        // This order fixes the switch below: 0 plays, 1 opens settings, 2 shares and 3 opens more
        // games.
        String[] labels = new String[]{"PLAY", "SETTINGS", "SHARE", "MORE GAMES"};
        int index = 0;
        while (index < 4) {
            TextButton button = new TextButton(labels[index], gameCore.assets.skin);
            // index++ hands its current value to buttonIndex before advancing, so each listener
            // keeps a distinct fixed index.
            int buttonIndex = index++;
            button.addListener(new ClickListener(){

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    gameCore.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                    switch (buttonIndex) {
                        case 0: {
                            gameCore.setScreen(gameCore.gameScreen);
                            break;
                        }
                        case 1: {
                            gameCore.setScreen(gameCore.options);
                            break;
                        }
                        case 2: {
                            gameCore.shareGame();
                            break;
                        }
                        case 3: {
                            gameCore.openMoreGames();
                            break;
                        }
                    }
                    super.clicked(event, x, y);
                }
            });
            this.menuButtons.add(button);
        }
        this.popup = new ExitDialog(gameCore, gameCore.assets.skin);
    }

    @Override
    public void onBack() {
        if (this.popup.hasParent()) {
            this.popup.remove();
            this.app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
        } else {
            // Ads are shown only when the exit dialog is about to open, not when it closes.
            this.app.showAds();
            this.app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
            this.popup.show(this.root.getStage());
        }
    }

    @Override
    public void refresh() {
        this.buildLayout();
    }

    @Override
    public void buildLayout() {
        // Clearing root first keeps repeated refreshes from stacking duplicate rows.
        this.root.clear();
        this.root.add(this.title).padBottom(50.0f).row();
        Iterator<TextButton> iterator = this.menuButtons.iterator();
        while (iterator.hasNext()) {
            TextButton textButton = iterator.next();
            this.root.add(textButton).width(340.0f).height(90.0f).row();
        }
        this.root.padBottom(30.0f);
        if (this.popup.hasParent()) {
            this.popup.show(this.app.getStage());
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show because that call creates root and sets 10 as the default padding,
        // which this replaces.
        this.root.defaults().pad(20.0f);
        this.app.setBannerVisible(true);
    }

}
