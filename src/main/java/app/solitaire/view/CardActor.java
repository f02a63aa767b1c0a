/*
 * Poolable image of a card that scales about its center and starts at scale 0, so it stays
 * invisible until an action grows it; reset returns it to that state.
 */
package app.solitaire.view;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

public class CardActor extends com.badlogic.gdx.scenes.scene2d.ui.Image implements Pool.Poolable {
	CardActor(Texture card) {
		super(card);
		this.setOrigin(Align.center);
		this.setScale(0);
	}

	@Override
	public void reset() {
		this.setScale(0);
		this.setPosition(0, 0);
		this.setRotation(0);
		this.clearActions();
	}
}
