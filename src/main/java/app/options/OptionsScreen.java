/*
 * Builds the options screen: a card-back picker, a gradient checkbox and a row of background-color
 * swatches, plus buttons for the store, ad tracking, consent and about screens. The cards section
 * and every button are made once in the constructor. buildLayout clears and refills the tables on
 * each refresh, choosing which ad buttons appear from the current flags. onBack closes an open
 * store or tracking dialog before leaving for the menu. The screen passes itself to ConsentScreen
 * as a Callback, and its call() sets ad visibility and returns to this screen.
 */
package app.options;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager;
import app.solitaire.Callback;
import app.tracking.TrackingConsent;
import app.tracking.TrackingSettingsDialog;
import common.ScreenState;
import solitaire.store.StoreDialog;
import consent.ConsentScreen;

import java.util.ArrayList;

public class OptionsScreen extends BaseScreen implements Callback {

    final TextButton aboutButton;
    private final TextButton consentButton;
    private final TextButton storeButton;
    private final TextButton personalizeButton;
    /**
     * Made once and reused for every opening; hasParent() serves as the "is open" test in onBack
     * and buildLayout.
     */
    public StoreDialog storeDialog;
    TrackingSettingsDialog trackingDialog;
    Table topTable;
    Table buttonTable;
    TextButton backButton;
    /**
     * Built once, so its "X" labels and click listeners outlive every rebuild; buildLayout only
     * adds it back.
     */
    private final Table cardsTable;
    private final Table adsTable;
    /**
     * Cleared and refilled on each buildLayout, so the buttons shown follow the flags at that
     * moment.
     */
    ArrayList<TextButton> adButtons;

    public OptionsScreen(GameCore game) {
        super(game);

        aboutButton = new TextButton("ABOUT", app.assets.skin);
        consentButton = new TextButton("CONSENT", app.assets.skin);
        storeButton = new TextButton("STORE", app.assets.skin);
        personalizeButton = new TextButton("PERSONALIZE ADS", app.assets.skin);

        adsTable = new Table();

        adButtons = new ArrayList<>();

        storeDialog = new StoreDialog(app, app.assets.skin);

        // The tracking dialog uses the default font, a black title color and a nine-patch built
        // from the "button" region of legalAtlas.
        trackingDialog = new TrackingSettingsDialog(app, new Window.WindowStyle(app.assets.defaultFont, Color.BLACK, new NinePatchDrawable(app.assets.legalAtlas.createPatch("button"))));

        topTable = new Table();

        buttonTable = new Table();

        backButton = new TextButton("BACK", game.assets.skin);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBack();
                super.clicked(event, x, y);
            }
        });

        storeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Items are rebuilt before each opening, so the dialog shows current store data.
                storeDialog.rebuildItems();
                // Built hidden: it shows once opened here.
                storeDialog.setVisible(true);
                storeDialog.show(app.getStage());

                app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                super.clicked(event, x, y);
            }
        });

        personalizeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                trackingDialog.show(app.getStage());

                app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                super.clicked(event, x, y);
            }
        });

        aboutButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                app.setScreen(app.about);
                app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                super.clicked(event, x, y);
            }

        });

        consentButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);

                // The consent stage is set before the ConsentScreen is made; that screen gets this
                // one as its callback.
                AppConfig.consentStage = ScreenState.SHOW_CONSENT;

                app.setScreen(new ConsentScreen(app, OptionsScreen.this, true));

                super.clicked(event, x, y);
            }

        });

        topTable.defaults().pad(10);

        cardsTable = buildCardsSection(game.assets.skin);

        adsTable.defaults().pad(15);
    }

    private Table buildCardsSection(Skin skin) {
        Table cardsTable = new Table();

        cardsTable.defaults().padTop(15);
        cardsTable.defaults().padBottom(15);

        cardsTable.add(new Label("CARDS", skin)).row();

        Table themesTable = new Table();

        themesTable.defaults().pad(0, 10, 0, 10);

        Label themeLabel;

        ArrayList<Label> labels = new ArrayList<>();

        // Six card backs, indices 0 to 5, each drawn from the "back" region with the same index in
        // uiAtlas.
        for (int i = 0; i < 6; i++) {
            final Stack themeTable = new Stack();

            final Image image = new Image(app.assets.uiAtlas.findRegion("back", i));

            themeLabel = new Label("", app.assets.skin);
            themeLabel.setAlignment(Align.center);
            labels.add(themeLabel);

            // The "X" label marks the selected card back.
            if (app.game.getTheme() == i) {
                // labels.get(i) is the label added just above, because each pass adds exactly one
                // label.
                labels.get(i).setText("X");
            }

            themeTable.add(image);
            themeTable.add(themeLabel);

            final int j = i;
            themeTable.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                    // Clear the mark at the old index before storing j; reading getTheme()
                    // after setTheme(j) would clear the new mark instead. An index outside
                    // 0..5 makes ArrayList.get throw.
                    labels.get(app.game.getTheme()).setText("");
                    labels.get(j).setText("X");
                    app.game.setTheme(j);

                    super.clicked(event, x, y);
                }
            });

            // Each back is a 50 by 69.25 cell, with 10 of horizontal padding from themesTable's
            // defaults.
            themesTable.add(themeTable).width(50).height(69.25f);
        }

        cardsTable.add(themesTable).row();

        final CheckBox box = new CheckBox("GRADIENT BACKGROUND", skin);
        // The check image fills a fixed 30 by 30 cell.
        box.getImage().setScaling(Scaling.fill);
        box.getImageCell().width(30).height(30);
        box.getLabelCell().padLeft(10);
        box.setChecked(app.game.isGradient());

        box.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The CheckBox's own listener was added in its constructor and runs first, so
                // isChecked() already holds the new state.
                app.game.setGradient(box.isChecked());
                app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);

                updateBackground();
                super.clicked(event, x, y);
            }
        });

        cardsTable.add(box).row();

        Table colorsTable = new Table();

        colorsTable.defaults().pad(0, 10, 0, 10);

        Label colorLabel;

        ArrayList<Label> colorLabels = new ArrayList<>();

        // One swatch per entry in colors. Each is the white square tinted with that color, so the
        // list length sets the swatch count.
        for (int i = 0; i < app.assets.colors.size; i++) {
            final Stack colorTable = new Stack();

            final Actor image = new Image(app.assets.whiteSquare);
            image.setColor(app.assets.colors.get(i));

            colorLabel = new Label("", app.assets.skin);
            colorLabel.setAlignment(Align.center);
            colorLabels.add(colorLabel);

            if (app.game.getBackground() == i) {
                colorLabels.get(i).setText("X");
            }

            colorTable.add(image);
            colorTable.add(colorLabel);

            final int j = i;
            colorTable.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                    // Same order as the card backs: the old index is read before
                    // setBackground(j). getBackground() must stay below colors.size or get throws.
                    colorLabels.get(app.game.getBackground()).setText("");
                    colorLabels.get(j).setText("X");
                    app.game.setBackground(j);
                    // Runs after setBackground(j), so the gradient path reads the new index.
                    selectColor(j);

                    super.clicked(event, x, y);
                }
            });

            colorsTable.add(colorTable).width(40).height(40);
        }

        cardsTable.add(colorsTable).row();

        return cardsTable;
    }

    /**
     * With the gradient on, the view recolors itself. Otherwise the sprite of root's background is
     * tinted with colors[i]. That path needs root's background to be a SpriteDrawable.
     */
    public void selectColor(int i) {
        if (app.game.isGradient()) {
            app.view.refreshColors();
        } else {
            ((SpriteDrawable) root.getBackground()).getSprite().setColor(resources.colors.get(i));
        }
    }

    /**
     * This applies the stored age to the ads, returns to this screen, then plays the click.
     */
    void applySettings() {
        app.setAdVisibility(app.game.getAge());
        app.setScreen(this);
        app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
    }

    @Override
    public void call() {
        // Runs applySettings: ad visibility comes from the stored age, then the screen returns
        // here.
        applySettings();
    }

    @Override
    public void onBack() {
        // Each back press closes one layer, store first, then tracking. With both open, the first
        // press removes the store, the second the tracking dialog, and the third goes to the menu.
        if (storeDialog.hasParent()) {
            storeDialog.remove();
            app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
        } else if (trackingDialog.hasParent()) {
            trackingDialog.remove();
            app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
        } else {
            app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
            app.setScreen(app.menu);
        }
    }

    @Override
    protected void refresh() {
        buildLayout();
    }

    @Override
    protected void buildLayout() {
        // All three tables are cleared first so a refresh does not add the same actors twice.
        topTable.clear();
        buttonTable.clear();
        root.clear();

        // The back button sits right-aligned in a 650-wide strip above the 620-high content area.
        buttonTable.right().add(backButton).align(Align.right).width(200).height(70);
        root.add(buttonTable).width(650).row();

        root.add(topTable).height(620);

        topTable.top().add(cardsTable).row();

        adsTable.clear();
        adButtons.clear();

        // Buttons are added in a fixed order: store, personalize, consent, then about. About is
        // always added, so the list is never empty.
        if (AppConfig.storeTest) {
            adButtons.add(storeButton);
        }

        // Personalize shows only when the tracking popup was requested and tracking is denied.
        if (app.game.isAttPopupRequested() && TrackingConsent.isDenied()) {
            adButtons.add(personalizeButton);
        }

        if (AppConfig.consentEnabled) {
            adButtons.add(consentButton);
        }

        adButtons.add(aboutButton);

        // Two buttons per row; an odd last button spans both columns.
        for (int i = 0; i < adButtons.size(); i++) {
            // With store, consent and about (size 3), i=0 and i=1 share a row, ended by row() at
            // i=1. At i=2, which is last with an odd size, about spans both columns. With four
            // buttons, no cell spans.
            if (i == adButtons.size() - 1 && (adButtons.size() % 2) != 0) {
                adsTable.add(adButtons.get(i)).colspan(2).width(300).height(70);
            } else {
                adsTable.add(adButtons.get(i)).width(300).height(70);
            }

            // Closes a row after every second button. An odd final button needs no row() because
            // nothing follows it.
            if ((i + 1) % 2 == 0) {
                adsTable.row();
            }
        }

        // Open dialogs get show called again after the rebuild, so they stay open across a
        // refresh.
        if (trackingDialog.hasParent()) {
            trackingDialog.show(app.getStage());
        }

        if (storeDialog.hasParent()) {
            storeDialog.show(app.getStage());
        }

        // The ad buttons go last, under the cards section in topTable.
        topTable.add(adsTable);
    }

    @Override
    public void show() {
        super.show();

        // Store items are rebuilt each time the screen is shown, as well as each time the store
        // button is clicked.
        storeDialog.rebuildItems();
    }
}
