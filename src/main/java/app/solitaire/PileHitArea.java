package app.solitaire;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.math.Vector2;

public class PileHitArea extends Group {
    private final Vector2 touchPoint = new Vector2();

    // group holding the piles, used for picking them
    public PileHitArea(float width, float height) {

        // Only children can be hit, so empty space yields null.
        setTouchable(Touchable.childrenOnly);
        setSize(width, height);
    }

    // returns the pile under the given stage coordinates, or null
    public Pile hitPile(float x, float y) {
        this.touchPoint.set(x, y);
        stageToLocalCoordinates(this.touchPoint);

        Actor hit = hit(this.touchPoint.x, this.touchPoint.y, true);
        if (hit == null) return null;
        // Assumes every child is a Pile; any other actor throws ClassCastException.
        return (Pile) hit;
    }
}
