/*
 * Checks SortKey ordering, copying, equality and hashing over fake textures, and that
 * DefaultAssetLoader fails for an asset its manager does not hold.
 */
package app.assets;

import static org.junit.Assert.*;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.utils.GdxRuntimeException;
import org.junit.Test;

public class SortKeyTest {
    static GLTexture texture(int target, int handle) {
        // Anonymous 1x1 unmanaged texture whose only use is to carry a chosen target and handle.
        return new GLTexture(target, handle) {
            public int getWidth() { return 1; }
            public int getHeight() { return 1; }
            public int getDepth() { return 0; }
            public boolean isManaged() { return false; }
            protected void reload() { }
        };
    }

    @Test
    public void ordersByTargetThenHandleThenOptions() {
        GLTexture a = texture(GL20.GL_TEXTURE_2D, 7), b = texture(GL20.GL_TEXTURE_2D, 3);
        SortKey<GLTexture> nearest = new SortKey<>(a, TextureFilter.Nearest, null, TextureWrap.Repeat, null);
        SortKey<GLTexture> linear = new SortKey<>(a, TextureFilter.Linear, null, TextureWrap.Repeat, null);
        // Same texture, so the filter decides: Nearest sorts before Linear.
        assertTrue(nearest.compareTo(linear) < 0);
        // Handle 3 sorts ahead of 7 even with the later filter, so the handle outranks the
        // options.
        assertTrue(new SortKey<>(b, TextureFilter.Linear, null, null, null).compareTo(nearest) < 0);
        // A cube map sorts after the 2D texture despite handle 1, so the target outranks the
        // handle.
        assertTrue(new SortKey<>(texture(GL20.GL_TEXTURE_CUBE_MAP, 1)).compareTo(nearest) > 0);
        // Only the first wrap differs, and ClampToEdge sorts after Repeat.
        assertTrue(new SortKey<>(a, TextureFilter.Nearest, null, TextureWrap.ClampToEdge, null).compareTo(nearest) > 0);
        SortKey<GLTexture> copy = new SortKey<>();
        copy.copyFrom(nearest);
        assertEquals(0, copy.compareTo(nearest));
        assertEquals(nearest, copy);
        assertEquals(nearest.hashCode(), copy.hashCode());
    }

    @Test(expected = GdxRuntimeException.class)
    public void loaderAsksTheManagerBySource() {
        // A new AssetManager holds nothing, so loading this name is expected to throw
        // GdxRuntimeException.
        new AssetLoader.DefaultAssetLoader(new AssetManager()).load("missing.png");
    }
}
