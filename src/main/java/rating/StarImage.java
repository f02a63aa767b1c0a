/*
 * A star Image that remembers its slot index for touch handling and centres its origin, so scaling
 * grows from the middle.
 */
package rating;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class StarImage extends Image {
	final int index;
	public StarImage(TextureRegion region, int index){
		super(region);
		super.setOrigin(Align.center);

		this.index = index;
	}
}
