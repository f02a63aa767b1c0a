package app.options;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.m_2;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.TextKey;

import animation.Animations;

import core.AppScreen;

import app.ui.UiAssets;

/**
 * Base for option screens. Every show builds a fresh root with the background and fades the
 * container in. onHide fades the container out and then hides it.
 */
public abstract class BaseScreen
extends AppScreen<GameCore> {
    UiAssets resources;
    public Table root;

    public BaseScreen(GameCore gameCore) {
        super(gameCore);
        this.resources = ((GameCore)this.app).stage;
    }

    @Override
    public void onResize(int width, int height) {
        this.container.setSize(((GameCore)this.app).worldWidth, ((GameCore)this.app).worldHeight);
        ((GameCore)this.app).backgroundEffect.resize(width, height);
        // root is emptied before super.onResize, so whatever was added to root is dropped on every
        // resize.
        this.root.clear();
        this.root.setSize(((GameCore)this.app).worldWidth, ((GameCore)this.app).worldHeight);
        super.onResize(width, height);
    }

    @Override
    public void show() {
        super.show();
        this.container.clear();
        this.container.setVisible(true);
        // Reset on every show, before the 0.75-second fade-in is added.
        this.container.getColor().d = 0.0f;
        this.container.addAction(Animations.sequence(Animations.fadeIn(0.75f)));
        // root only exists after the first show. onResize, onHide and updateBackground all
        // dereference it.
        this.root = new Table();
        com.badlogic.gdx.graphics.g2d.e_2 textureRegionDrawable = new com.badlogic.gdx.graphics.g2d.e_2(this.resources.whiteSquare);
        if (((GameCore)this.app).game.useAnimatedBackground()) {
            textureRegionDrawable.B(Color.k);
        } else {
            textureRegionDrawable.B(this.resources.colors.get(((GameCore)this.app).game.getBackgroundColorKey()));
        }
        this.root.setBackground(new m_2(textureRegionDrawable));
        this.container.addActor(this.root);
        this.root.defaults().m(10.0f);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onHide() {
        this.app.onScreenHidden();
        this.root.clear();
        // Fade-out comes first and visibility is switched off after it, both at the end of the
        // sequence.
        this.container.addAction(Animations.sequence(Animations.fadeOut(0.75f), Animations.visible(false)));
    }

    @Override
    public void update() {
        ((GameCore)this.app).backgroundEffect.update();
        super.update();
    }

    String localize(TextKey textKey) {
        return ((GameCore)this.app).texts.get(textKey);
    }

    public void updateBackground() {
        // Relies on the background still being the m_2 set in show; any other type makes this cast
        // throw.
        m_2 background = (m_2)this.root.getBackground();
        if (((GameCore)this.app).game.useAnimatedBackground()) {
            background.o().B(Color.k);
            ((GameCore)this.app).backgroundEffect.start();
        } else {
            background.o().B(this.resources.colors.get(((GameCore)this.app).game.getBackgroundColorKey()));
        }
    }
}
