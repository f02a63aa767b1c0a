/*
 * Shared base for option screens: show makes a fresh root table with a solid or clear background,
 * adds it to the container and fades the container in over 0.75 seconds. onHide clears root and
 * fades the container out before hiding it. root is only assigned in show, so onResize, onHide and
 * updateBackground expect show to have run first. The background color follows the game's gradient
 * flag or its background key, and updateBackground applies that same choice again to the existing
 * sprite.
 */
package app.options;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.TextKey;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import core.AppScreen;

import app.ui.UiAssets;

public abstract class BaseScreen
extends AppScreen<GameCore> {
    UiAssets resources;
    public Table root;

    public BaseScreen(GameCore gameCore) {
        super(gameCore);
        this.resources = this.app.assets;
    }

    @Override
    public void onResize(int width, int height) {
        this.container.setSize(this.app.worldWidth, this.app.worldHeight);
        this.app.view.resize(width, height);
        this.root.clear();
        this.root.setSize(this.app.worldWidth, this.app.worldHeight);
        super.onResize(width, height);
    }

    @Override
    public void show() {
        super.show();
        this.container.clear();
        this.container.setVisible(true);
        // Alpha starts at 0 so the fade-in runs from fully transparent to opaque.
        this.container.getColor().a = 0.0f;
        this.container.addAction(Actions.sequence(Actions.fadeIn(0.75f)));
        this.root = new Table();
        Sprite backgroundSprite = new Sprite(this.resources.whiteSquare);
        // A clear table background lets whatever is drawn behind the table stay visible when the
        // gradient is on.
        if (this.app.game.isGradient()) {
            backgroundSprite.setColor(Color.CLEAR);
        } else {
            backgroundSprite.setColor(this.resources.colors.get(this.app.game.getBackground()));
        }
        this.root.setBackground(new SpriteDrawable(backgroundSprite));
        this.container.addActor(this.root);
        // Subclasses that need other spacing override these defaults after calling super.show.
        this.root.defaults().pad(10.0f);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onHide() {
        this.app.setBannerVisible(false);
        this.root.clear();
        this.container.addAction(Actions.sequence(Actions.fadeOut(0.75f), Actions.visible(false)));
    }

    @Override
    public void update() {
        this.app.view.render();
        super.update();
    }

    String localize(TextKey textKey) {
        return this.app.strings.getString(textKey);
    }

    public void updateBackground() {
        // Relies on the background still being the SpriteDrawable set in show; any other type makes this cast
        // throw.
        SpriteDrawable background = (SpriteDrawable)this.root.getBackground();
        if (this.app.game.isGradient()) {
            background.getSprite().setColor(Color.CLEAR);
            // Only the gradient path asks the view to refresh its colors.
            this.app.view.refreshColors();
        } else {
            background.getSprite().setColor(this.resources.colors.get(this.app.game.getBackground()));
        }
    }
}
