/*
 * Draws the game screen: first a gradient background, then a stage that holds a particle layer.
 * The two background colors come from the palette pair picked by the game's background index, and
 * refreshColors applies them again once that index changes. The background and the particles take
 * the stage's size only in resize.
 */
package app.solitaire.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.calrator.solitaire.GameCore;

import core.GameApp;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class GameView {
	/**
	 * Colors come in pairs, top then bottom, so background n uses entries 2n and 2n+1; for n = 3
	 * those are entries 6 and 7, and the 18 entries cover indexes 0 to 8.
	 */
	private final Color[] palette = {
		Color.valueOf("#a8edea"), Color.valueOf("#fed6e3"),
		Color.valueOf("#bba540"), Color.valueOf("#04272d"),
		Color.valueOf("#a1c4fd"), Color.valueOf("#c2e9fb"),
		Color.valueOf("#ff9a9e"), Color.valueOf("#fad0c4"),
		Color.valueOf("#00a392"), Color.valueOf("#79444a"),
		Color.valueOf("#fbfcdb"), Color.valueOf("#e9defa"),
		Color.valueOf("#fdab83"), Color.valueOf("#75103c"),
		Color.valueOf("#049bdf"), Color.valueOf("#9f0d67"),
		Color.valueOf("#24C6DC"), Color.valueOf("#514A9D")};
	private final GameCore game;
	private final Stage stage;
	private final GradientQuad background;
	private final ParticleLayer effects;
	
	public GameView(GameCore game) {
		this.game = game;
		this.stage = new Stage(new ExtendViewport(GameApp.WORLD_SIZE, GameApp.WORLD_SIZE));
		this.background = new GradientQuad(new com.badlogic.gdx.graphics.g2d.TextureRegion(game.assets.whiteSquare));
		this.background.setColors(this.palette[2 * game.game.getBackground()], this.palette[2 * game.game.getBackground() + 1], false);
		this.effects = new ParticleLayer(game);
		this.stage.addActor(this.effects);
	}
	
	public void render() {
		// The background is drawn with the shared batch outside the stage, so it needs the stage
		// camera's matrix to line up with the actors, and it is drawn before stage.draw so it
		// stays behind them.
		game.assets.batch.setProjectionMatrix(stage.getCamera().combined);
		game.assets.batch.begin();
		background.draw(game.assets.batch);
		game.assets.batch.end();

		stage.act();
		stage.draw();
	}
	
	public void resize(int width, int height) {
		// With ExtendViewport the world can grow past WORLD_SIZE on one axis, and the true flag
		// centers the camera; the stage's width and height then give the extended world that the
		// background and particles cover.
		stage.getViewport().update(width, height, true);
		background.setSize(stage.getWidth(), stage.getHeight());
		effects.setSize(stage.getWidth(), stage.getHeight());
	}
	
	public void refreshColors() {
		background.setColors(palette[2 * game.game.getBackground()], palette[2 * game.game.getBackground() + 1], false);
	}

	
}
