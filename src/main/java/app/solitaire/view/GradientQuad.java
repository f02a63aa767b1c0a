/*
 * Sprite that sets its four vertex colors directly to show a two-color gradient.
 */
package app.solitaire.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

class GradientQuad extends Sprite {
	GradientQuad(TextureRegion region) {
		super(region);
	}
	
	void setColors(Color topColor, Color bottomColor, boolean rotation) {
		float[] vertices = getVertices();
		float topColorValue = topColor.toFloatBits(), bottomColorValue = bottomColor.toFloatBits();
		// color slots of the four vertices
		vertices[2] = rotation ? topColorValue : bottomColorValue;
		// Sprite stores five floats per vertex, so slots 2, 7, 12 and 17 hold the colors of the
		// bottom-left, top-left, top-right and bottom-right corners. When rotation is false, the
		// gradient runs from top to bottom; when it is true, it runs from left to right.
		vertices[7] = topColorValue; 
		vertices[12] = rotation ? bottomColorValue : topColorValue;
		vertices[17] = bottomColorValue;
	}
}
