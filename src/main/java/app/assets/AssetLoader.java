/*
 * Turns a source string into a Texture; the default loader fetches it from a libGDX AssetManager,
 * so that texture must already be loaded there.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public interface AssetLoader {
	
	Texture load(String source);
	
	public static class DefaultAssetLoader implements AssetLoader {
		public final AssetManager assets;
		
		public DefaultAssetLoader(AssetManager assets) {
			this.assets = assets;
		}
		
		@Override
		public Texture load(String source) {
			return this.assets.get(source, Texture.class);
		}
	}

}
