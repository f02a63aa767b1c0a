/*
 * Shared screen base. Each frame render calls update, resize picks the portrait or landscape
 * layout by aspect ratio, and hide calls onHide; all of these hooks are empty here, for subclasses
 * to fill. The container group is the screen's whole presence on the app's single stage.
 */
package core;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of every screen: its actors live in container, which joins the app's stage on show.
 * Resizes pick the portrait or landscape layout, and each frame calls update.
 */
public abstract class AppScreen<T extends GameApp> implements Screen {
    protected final T app;
    protected final Group container = new Group();

    public AppScreen(T app) {
        this.app = app;
    }

    @Override
    public void show() {
        // addActor first takes container from any earlier parent, so showing the screen twice does
        // not add it twice.
        app.getStage().addActor(container);
        // A screen shown again comes in front of the one still fading out.
        container.toFront();
    }

    @Override
    public void hide() {
        onHide();
    }

    public void onHide() {
    }

    @Override
    public void render(float delta) {
        update();
    }

    public void update() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void resize(int width, int height) {
        onResize(width, height);
    }

    public void onResize(int width, int height) {
        // GameScreen's landscape layout puts its info column beside the board; the portrait
        // layout stacks it above the board.
        if (width > height) layoutLandscape();
        else layoutPortrait();
    }

    protected void layoutPortrait() {
        refresh();
    }

    protected void layoutLandscape() {
        refresh();
    }

    protected void refresh() {
    }

    protected void buildLayout() {
    }

    public void onBack() {
    }

    /** Leaves the screen: its actors come off the stage. */
    public void close() {
        // Only detaches the group; its actors are kept and can join the stage again on the next
        // show.
        container.remove();
    }

    @Override
    public void dispose() {
    }
}
