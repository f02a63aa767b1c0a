/*
 * Shows a loading bar and version label while assets load, and asks for tracking consent first
 * while that status is undetermined. update feeds the asset manager's progress into the bar. Once
 * consent is settled and loading is complete, update loads styles and sounds, then calls
 * onAdsLoaded and initScreen. show opens the consent dialog when needed and otherwise disables
 * ads. buildLayout shows that dialog again if it is still attached.
 */
package app.options;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;

import app.solitaire.ProgressBar;
import app.tracking.IosAdsPermissionDialog;
import app.tracking.TrackingConsent;

public class SplashScreen
extends BaseScreen {
    private final ProgressBar progressBar;
    private final Label versionLabel;
    private final IosAdsPermissionDialog dialog;

    public SplashScreen(GameCore gameCore) {
        super(gameCore);
        this.progressBar = new ProgressBar(gameCore.assets.whiteSquare);
        this.versionLabel = new Label(AppConfig.versionName, this.app.assets.defaultLabelStyle);
        Window.WindowStyle windowStyle = new Window.WindowStyle(gameCore.assets.defaultFont, Color.BLACK, new NinePatchDrawable(gameCore.assets.legalAtlas.createPatch("button")));
        this.dialog = new IosAdsPermissionDialog(gameCore, windowStyle);
    }

    @Override
    public void refresh() {
        this.buildLayout();
    }

    @Override
    public void buildLayout() {
        this.root.clear();
        // Pushes the content down by 40% of world height; with a height of 1280 that is 512.
        this.root.padTop(this.app.worldHeight * 0.4f);
        // The bar is 75% of world width and 0.75% of world height, so a 720 by 1280 world gives a
        // 540 by 9.6 bar.
        this.root.add(this.progressBar).width(this.app.worldWidth * 0.75f).height(this.app.worldHeight * 0.0075f).row();
        this.root.add(this.versionLabel);
        if (this.dialog.hasParent()) {
            this.dialog.show(this.app.getStage());
        }
    }

    @Override
    public void update() {
        super.update();
        this.progressBar.setProgress(this.app.assets.assetManager.getProgress());
        // Read before assetManager.update is called, and since && short-circuits, loading does not
        // advance while consent is pending.
        boolean consentPending = TrackingConsent.isNotDetermined();
        // Leave the splash once loading has finished and no consent prompt is waiting.
        if (!consentPending && this.app.assets.assetManager.update()) {
            this.app.assets.loadStyles();
            this.app.sounds.load();
            // Styles and sounds are loaded before onAdsLoaded and initScreen.
            this.app.onAdsLoaded();
            this.app.initScreen();
        }
    }

    @Override
    public void show() {
        super.show();
        this.root.defaults().pad(8.0f);
        this.versionLabel.setColor(Color.WHITE);
        boolean dialogShown = false;
        if (TrackingConsent.isNotDetermined()) {
            dialogShown = true;
            this.dialog.show(this.app.getStage());
        }
        // setAdsEnabled(false) is only called here when no consent dialog was shown.
        if (!dialogShown) {
            this.app.setAdsEnabled(false);
        }
    }

}
