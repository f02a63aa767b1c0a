/*
 * Draws animated card particles over the view. The constructor starts eight chains with delays of
 * 0 to 7 seconds, and each chain keeps its delay every time it respawns. The pool builds each new
 * card with one of two particle textures picked at random. Spawn spots come from the size last
 * passed to setSize and default to the world size.
 */
package app.solitaire.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

import com.calrator.solitaire.GameCore;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import core.GameApp;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

class ParticleLayer extends Group {
	private float width = GameApp.WORLD_SIZE, height = GameApp.WORLD_SIZE;
	private final GameCore game;
	private final Pool<CardActor> pool = new Pool<CardActor>() {
		@Override
		protected CardActor newObject() {
			return new CardActor(MathUtils.randomBoolean() ? game.assets.particle1 : game.assets.particle2);
		}
	};
	
	ParticleLayer(GameCore game) {
		this.game = game;
		for (int i = 0; i < 8; i++) {
			this.spawn(i);
		}
	}

	// Places a pooled card at a random spot; once its animation ends it goes back to the pool and a new one is spawned.
	private void spawn(float delay) {
		float directionDeg = MathUtils.random(360);
		// These values go to moveBy, which is relative, so with the group at the origin each card
		// drifts 100 units in a random direction over 7.5 seconds.
		float endX = getX() + MathUtils.cosDeg(directionDeg) * 100, endY = getY() + MathUtils.sinDeg(directionDeg) * 100;
		final CardActor card = pool.obtain();
		card.setPosition(MathUtils.random(100, width - 100), MathUtils.random(100, height - 100));
		card.setRotation(MathUtils.random(360));
		card.addAction(Actions.sequence(
				Actions.delay(delay),
				Actions.parallel(
						Actions.sequence(
								Actions.scaleTo(0.4f, 0.4f, 3, Interpolation.swingOut),
								Actions.delay(1.5f),
								Actions.scaleTo(0, 0, 3, Interpolation.swingIn)),
						Actions.parallel(Actions.moveBy(endX, endY, 7.5f))),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						pool.free(card);
						spawn(delay);
					}
				}),
				Actions.removeActor()));
		addActor(card);
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		this.width = width;
		this.height = height;
	}
}
