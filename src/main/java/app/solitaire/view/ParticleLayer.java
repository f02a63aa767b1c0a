package app.solitaire.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

import com.calrator.solitaire.GameCore;

import actions.ActionFactory;

import core.GameApp;

import math.Easing;
import math.MathUtil;

class ParticleLayer extends Group {
	private float width = GameApp.WORLD_SIZE, height = GameApp.WORLD_SIZE;
	private final GameCore game;
	private final Pool<CardActor> pool = new Pool<CardActor>() {
		@Override
		protected CardActor newObject() {
			// The face is picked once per new card; a reused card keeps its face.
			return new CardActor(MathUtil.randomBoolean() ? game.stage.cardFront : game.stage.cardBack);
		}
	};
	
	ParticleLayer(GameCore game) {
		this.game = game;
		// Eight cards start staggered by 0 to 7 seconds.
		for (int i = 0; i < 8; i++) {
			this.spawn(i);
		}
	}

	// Places a pooled card at a random spot; once its animation ends it goes back to the pool and a new one is spawned.
	private void spawn(float delay) {
		float directionDeg = MathUtil.random(360);
		float endX = getX() + MathUtil.cosDeg(directionDeg) * 100, endY = getY() + MathUtil.sinDeg(directionDeg) * 100;
		final CardActor card = pool.obtain();
		// Keeps 100 units from each edge; size is WORLD_SIZE until setSize runs.
		card.setPosition(MathUtil.random(100, width - 100), MathUtil.random(100, height - 100));
		card.setRotation(MathUtil.random(360));
		// Scale phases take 3 + 1.5 + 3 = 7.5 seconds, matching the move duration.
		card.addAction(ActionFactory.sequence(
				ActionFactory.delay(delay),
				ActionFactory.parallel(
						ActionFactory.sequence(
								ActionFactory.scaleTo(0.4f, 0.4f, 3, Easing.scaleUp),
								ActionFactory.delay(1.5f),
								ActionFactory.scaleTo(0, 0, 3, Easing.scaleDown)),
						ActionFactory.parallel(ActionFactory.moveBy(endX, endY, 7.5f))),
				ActionFactory.run(new Runnable() {
					@Override
					public void run() {
						// Each finished card spawns one replacement with the same delay, keeping
						// eight active.
						pool.free(card);
						spawn(delay);
					}
				}),
				ActionFactory.removeActor()));
		addActor(card);
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		this.width = width;
		this.height = height;
	}
}
