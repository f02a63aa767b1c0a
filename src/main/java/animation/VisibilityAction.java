/*
 * Makes its target actor visible or hidden, as the stored flag says, and finishes on its first
 * act.
 */
package animation;

import com.badlogic.gdx.scenes.scene2d.Action;

public class VisibilityAction
extends Action {
    private boolean visible;

    @Override
    public boolean act(float delta) {
        this.target.setVisible(this.visible);
        return true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
