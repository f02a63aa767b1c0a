/*
 * Base game that owns the one Stage and ExtendViewport every screen draws into. getStage builds
 * both on its first call, routes input to the stage and hands the Android back key to the current
 * AppScreen. Each frame clears to black, renders the active screen, then acts and draws the stage,
 * so stage actors appear over anything the screen draws itself.
 */
package core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Game with one Stage shared by all screens. The world is at least WORLD_SIZE on both axes and
 * extends along the longer side of the screen.
 */
public abstract class GameApp extends Game {
    public static final float WORLD_SIZE = 720f;

    private Stage stage;
    private Viewport viewport;
    public float worldWidth = WORLD_SIZE, worldHeight = WORLD_SIZE;
    /** Screen size in pixels. */
    public int width, height;

    // Made on first use, once the GL context exists.
    public Stage getStage() {
        if (stage == null) {
            // ExtendViewport keeps at least 720 by 720 world units and lengthens the longer axis:
            // a 1920x1080 screen gives a world 1280 wide and 720 high.
            viewport = new ExtendViewport(WORLD_SIZE, WORLD_SIZE);
            stage = new Stage(viewport);
            stage.addListener(new InputListener() {
                @Override
                public boolean keyDown(InputEvent event, int keycode) {
                    // Returning false passes other keys on unhandled, and BACK too when the
                    // current screen is not an AppScreen.
                    if (keycode != Input.Keys.BACK || !(screen instanceof AppScreen)) return false;
                    ((AppScreen<?>) screen).onBack();
                    return true;
                }
            });
            Gdx.input.setInputProcessor(stage);
            // Catching BACK keeps Android from acting on it, so onBack decides what happens.
            Gdx.input.setCatchKey(Input.Keys.BACK, true);
        }
        return stage;
    }

    public Viewport getViewport() {
        getStage();
        return viewport;
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render();
        getStage().act();
        getStage().draw();
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        // true centres the camera, so world point 0,0 sits at the lower-left corner of the screen.
        getViewport().update(width, height, true);
        worldWidth = viewport.getWorldWidth();
        worldHeight = viewport.getWorldHeight();
        super.resize(width, height);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (stage != null) stage.dispose();
    }
}
