package app.solitaire;

import java.util.ArrayList;
import java.util.Stack;

import app.ui.TextFormat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Pile extends Image {
    public static ArrayList<Pile> piles;
    /**
     * Shared by all piles and cards; set only by createPiles, which must run before any Card is
     * built.
     */
    public static float cardWidth, cardHeight;
    public final Stack<Card> cards = new Stack<>();
    public PileType type;
    public int index;

    private Pile(TextureRegion background) {
        super(background);
    }

    public static void createPiles(float width, Group root, TextureRegion bg) {

        // create empty list
        piles = new ArrayList<Pile>();

        Pile pile;

        // card width is a seventh of the given width, card height is 1.385 times the width
        float w = width / 7.0f;
        // For width 700: w 100 and h 138.5.
        float h = 1.385f * w;

        // setup board stacks
        for (int i = 0; i < 7; i++) {

            // set the width of cards in the pile
            cardWidth = w;
            cardHeight = h;

            // create a board pile
            pile = new Pile(bg);
            pile.type = PileType.BOARD;

            // setting size and position
            pile.setSize(w, h);
            // List order, and so index, is board 0 to 6, target 7 to 10, then the two STACK piles
            // at 11 and 12.
            pile.setPosition(i * w, TextFormat.boardY);
            // add the new pile to the root
            root.addActor(pile);

            // set pile index as the placeholder where it will be placed in the list
            pile.index = piles.size();

            // adding pile
            piles.add(pile);
        }

        // setup target stacks
        for (int i = 0; i < 4; i++) {

            // create a target pile
            pile = new Pile(bg);
            pile.type = PileType.TARGET;

            // setting size and position
            pile.setSize(w, h);
            pile.setPosition(i * w, TextFormat.topRowY);

            // add the new pile to the root
            root.addActor(pile);

            // set pile index as the placeholder where it will be placed in the list
            pile.index = piles.size();

            // add the pile to the list
            piles.add(pile);
        }

        // setup starting card pile
        pile = new Pile(bg);
        // getColor returns the actor's own color, so changing alpha here dims this pile.
        Color color = pile.getColor();
        color.a = 0.3f;
        pile.type = PileType.STACK;

        // The two STACK piles occupy the last two columns, x = width - 2w and width - w.
        float startX = width - (w * 2.0f);

        pile.setSize(w, h);
        pile.setPosition(startX, TextFormat.topRowY);

        //add new pile to the root
        root.addActor(pile);
        pile.index = piles.size();
        piles.add(pile);

        // setup ending card pile
        pile = new Pile(bg);
        color = pile.getColor();
        color.a = 0.5f;
        pile.type = PileType.STACK;

        startX = width - w;

        pile.setSize(w, h);
        pile.setPosition(startX, TextFormat.topRowY);


        // add the new pile to the root
        root.addActor(pile);
        pile.index = piles.size();
        piles.add(pile);

    }

    // adds a card to this pile
    public void addCard(Card card) {
        // Cards take the pile's size.
        card.setSize(getWidth(), getHeight());

        // target and stack cards lie on the pile, board cards are fanned downward
        if (card.isOnTarget() || card.isInStack()) {
            card.setPosition(getX(), getY());
        } else
            card.setPosition(getStackX(), getStackY());

        // link card and pile
        card.pile = this;
        this.cards.add(card);

    }

    public float getStackX() {
        return getX();
    }

    // offsets downward by the number of cards already in the pile
    public float getStackY() {
        // Counts cards before the new one is added, so the card at position 2 with cardHeight
        // 138.5 sits 48.475 below the pile.
        return getY() - cards.size() * cardHeight * 0.175f;
    }

    public boolean isBoard() {
        return this.type == PileType.BOARD;
    }

    public boolean isStack() {
        return this.type == PileType.STACK;
    }

    public boolean isTarget() {
        return this.type == PileType.TARGET;
    }

    // removes a card from this pile
    public void removeCard(Card card) {
        // Card keeps Object.equals, so this removes this exact card and does nothing if it is
        // absent.
        this.cards.remove(card);
    }

    @Override
    public String toString() {
        return "Cube" + this.index;
    }
}
