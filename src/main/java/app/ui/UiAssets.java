/*
 * Owns the UI's graphics resources. Fonts, textures and one atlas are created directly at
 * construction, while the skin and main atlas are only queued on an AssetManager. Once that
 * manager has finished loading, loadStyles fetches both, applies linear filtering to the skin
 * fonts and registers a half-scale white "small" label style. dispose releases what the class
 * created, including the manager and everything it loaded.
 */
package app.ui;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;

public class UiAssets implements Disposable {

    /**
     * This is only queued by the constructor, so it is readable only after the manager finishes
     * loading.
     */
    private final AssetDescriptor<Skin> skinAsset = new AssetDescriptor<>("skin/expee-ui.json", Skin.class);
    private final AssetDescriptor<TextureAtlas> atlasAsset = new AssetDescriptor<>("pack/packed_file.atlas", TextureAtlas.class);
    /**
     * These textures are created in field initializers, so construction needs a live libGDX
     * graphics context.
     */
    public final Texture particle1 = new Texture("bgParticle1.png");
    public final Texture particle2 = new Texture("bgParticle2.png");
    public final ParticleEffect particleEffects = new ParticleEffect();
    // GameView draws the background gradient with it.
    public final SpriteBatch batch = new SpriteBatch();

    /**
     * skin and uiAtlas stay null until loadStyles runs.
     */
    public Skin skin;
    public TextureAtlas uiAtlas;
    public BitmapFont defaultFont;
    public BitmapFont smallFont;
    public Label.LabelStyle defaultLabelStyle;

    public final Texture whiteSquare;
    public TextureAtlas legalAtlas =  new TextureAtlas("legal_assets.atlas");
    public final AssetManager assetManager;
    public final Array<Color> colors;

    public UiAssets() {
        // default font
        defaultFont = new BitmapFont(Gdx.files.internal("skin/Roboto-Medium_32.fnt"));
        // Linear filtering keeps glyphs smooth when text is drawn at other than native size.
        defaultFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        defaultLabelStyle = new Label.LabelStyle(defaultFont, Color.BLACK);

        assetManager = new AssetManager();
        // This only enqueues the loads; if they have not completed, AssetManager.get in loadStyles
        // throws.
        queueAssets();
        whiteSquare = new Texture("white-square.png");
        whiteSquare.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Array<>();
        colors.addAll(
                Color.BLACK,
                Color.GRAY,
                Color.valueOf("#b3ecff"),
                Color.valueOf("#ffccb3"),
                Color.valueOf("#40e0d0"),
                Color.valueOf("#e6e6fa"),
                Color.valueOf("#ffb6c1"),
                Color.valueOf("#0099cc"),
                Color.valueOf("#a09ae6")
        );
    }

    private void queueAssets() {
        assetManager.load(atlasAsset);
        assetManager.load(skinAsset);
    }

    @Override
    public void dispose() {
        legalAtlas.dispose();
        defaultFont.dispose();
        // smallFont is created only in loadStyles, so it is null if that never ran.
        if (smallFont != null) smallFont.dispose();
        // Disposing the manager also unloads the skin and atlas it loaded, which is why they are
        // not disposed separately.
        assetManager.dispose();
        whiteSquare.dispose();
        particle1.dispose();
        particle2.dispose();
        particleEffects.dispose();
        batch.dispose();
    }

    public void loadStyles() {
        uiAtlas = assetManager.get(atlasAsset);
        skin = assetManager.get(skinAsset);
        // The skin must define fonts named "font" and "title", otherwise Skin.getFont throws.
        skin.getFont("font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        skin.getFont("title").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Small font label style
        smallFont = new BitmapFont(Gdx.files.internal("skin/Roboto-Medium_32.fnt"));
        smallFont.getData().setScale(0.5f);
        Label.LabelStyle smallLabelStyle = new Label.LabelStyle(smallFont, Color.WHITE);
        // Labels can then request this style from the skin by the name "small".
        skin.add("small", smallLabelStyle);
    }
}
