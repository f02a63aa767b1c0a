package app.solitaire;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.math.Vector2;

// group holding the cards, used for picking them

public class CardStage extends Group {
    private final Vector2 touchPoint = new Vector2();

    public CardStage(float width, float height) {

        // Only children can be hit, so a touch on empty space returns null rather than the group.
        setTouchable(Touchable.childrenOnly);
        setSize(width, height);

    }

    // returns the card under the given stage coordinates, or null
    public Card hitCard(float x, float y) {
        this.touchPoint.set(x, y);
        // hit expects local coordinates.
        stageToLocalCoordinates(this.touchPoint);

        Actor hit = hit(this.touchPoint.x, this.touchPoint.y, true);
        if (hit == null) return null;
        // Assumes every child is a Card; any other actor throws ClassCastException.
        return (Card) hit;
    }
}
