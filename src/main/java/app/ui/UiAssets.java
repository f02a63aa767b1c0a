package app.ui;

import graphics.Texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import assets.AssetDescriptor;
import assets.AssetManager;

/**
 * Owns the UI textures, fonts, atlases and asset manager, and releases them in dispose(). The skin
 * and atlas are only queued here; they become usable after loadStyles().
 */
public class UiAssets implements Disposable {

    private final AssetDescriptor<Skin> skinAsset = new AssetDescriptor<>("skin/expee-ui.json", Skin.class);
    private final AssetDescriptor<TextureAtlas> atlasAsset = new AssetDescriptor<>("pack/packed_file.atlas", TextureAtlas.class);
    public final Texture particle1 = new Texture("bgParticle1.png");
    public final Texture particle2 = new Texture("bgParticle2.png");
    public final f_2 particleEffects = new f_2();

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
        defaultFont.B().f().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        defaultLabelStyle = new Label.LabelStyle(defaultFont, Color.e);

        assetManager = new AssetManager();
        // Only queues the atlas and skin. loadStyles() reads them from the manager, so they must
        // have finished loading before it is called.
        queueAssets();
        whiteSquare = new Texture("white-square.png");
        whiteSquare.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Array<>();
        colors.addAll(
                Color.e,
                Color.o,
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
        // skin and uiAtlas come from this manager, so dispose() does not release them separately.
        assetManager.dispose();
        whiteSquare.dispose();
        particle1.dispose();
        particle2.dispose();
        particleEffects.dispose();
    }

    public void loadStyles() {
        uiAtlas = assetManager.get(atlasAsset);
        skin = assetManager.get(skinAsset);
        skin.E("font").B().f().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        skin.E("title").B().f().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Small font label style
        smallFont = new BitmapFont(Gdx.files.internal("skin/Roboto-Medium_32.fnt"));
        smallFont.z().l(0.5f);
        Label.LabelStyle smallLabelStyle = new Label.LabelStyle(smallFont, Color.i);
        // Registers the style under "small" in the skin. Each call to loadStyles() creates a new
        // smallFont.
        skin.add("small", smallLabelStyle);
    }
}
