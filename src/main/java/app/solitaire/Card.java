/*
 * A playing-card actor that draws its face or back texture and moves itself between piles through
 * scene2d action sequences. Each animate method brings the card to the front and slides it to the
 * destination slot. Only when the move ends does it set the card's pile type, add it to the
 * destination pile and put it in the card stage, flipping nearby cards on the way. faceDown holds
 * the visible side, and pendingFlip marks a card turned face down so a later move off its pile can
 * turn it back with an animation. One static game screen, set through setGame, is asked to check
 * for a win after each animateToPile move.
 */
package app.solitaire;

import app.options.GameScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Card extends Image {
    /**
     * Shared by every card; setGame must be called before any animateToPile move ends, since that
     * move calls checkWin on it.
     */
    private static GameScreen game;
    /**
     * Changed only when a move finishes, so while a card is in flight isOnBoard, isInStack and
     * isOnTarget still report the pile type it is leaving.
     */
    public PileType pileType = PileType.STACK;
    /**
     * faceDown starts false, so a new card shows its face; pendingFlip equals faceDown right after
     * flip and is cleared by animateToPile before it animates the turn.
     */
    private boolean faceDown, pendingFlip;

    public final Suit suit;
    public final Rank pip;
    /**
     * Set by Pile.addCard; until a move ends it still names the source pile, which the end-of-move
     * runnables use to reach the card left behind.
     */
    public Pile pile;
    public TextureRegion backRegion;
    private final TextureRegion faceRegion;

    Card(Group cardStage, Suit suit, Rank pip,
         TextureRegion backRegion,
         TextureRegion faceRegion) {
        this.suit = suit;
        this.pip = pip;
        this.backRegion = backRegion;
        this.faceRegion = faceRegion;
        // Pile.cardWidth and cardHeight are static values set in Pile.createPiles, so piles must
        // be created before cards or the size is zero.
        setSize(Pile.cardWidth, Pile.cardHeight);
        // The centred origin makes the scaleTo(0, 1) flip shrink the card toward its middle
        // instead of its left edge.
        setOrigin(Pile.cardWidth / 2.0f, Pile.cardHeight / 2.0f);
        cardStage.addActor(this);
    }

    // sets the screen that checks for a win after a move
    public static void setGame(GameScreen game) {
        Card.game = game;
    }


    // true when one card is black (clubs, spades) and the other red (diamonds, hearts)
    public static boolean isOppositeColor(Card a, Card b) {

        // A suit that matches none of the four named suits gives false for any pairing.
        if (a.suit.index == Suit.Clubs.index || a.suit.index == Suit.Spades.index) {
            if (b.suit.index == Suit.Diamonds.index || b.suit.index == Suit.Hearts.index) {
                return true;
            }
        }

        if (a.suit.index == Suit.Diamonds.index || a.suit.index == Suit.Hearts.index) {
            if (b.suit.index == Suit.Clubs.index || b.suit.index == Suit.Spades.index) {
                return true;
            }
        }

        return false;
    }

    // Draws this card.
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // position, origin, scale and rotation come from the actor
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // The region is picked on each draw, so a flip made while scaleX is 0 mid-animation swaps
        // sides unseen.
        batch.draw(faceDown ? backRegion : faceRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
                getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public boolean showsBack() {
        return faceDown;
    }

    public boolean showsFace() {
        return !faceDown;
    }

    /**
     * Uses this card's own pileType and pile, so during a move it looks at the pile the card is
     * leaving.
     */
    public boolean isTopOfBoardFaceDown() {
        return isOnBoard() && pile.cards.size() > 0 && pile.cards.peek().showsBack();
    }

    public boolean isAce() {
        return pip == Rank.Ace;
    }

    public boolean isKing() {
        return pip == Rank.King;
    }

    public boolean isOnBoard() {
        return pileType == PileType.BOARD;
    }

    public boolean isInStack() {
        return pileType == PileType.STACK;
    }

    public boolean isOnTarget() {
        return pileType == PileType.TARGET;
    }

    /**
     * @param destination The destination pile
     * @param stage       The destination stage
     */
    public void animateToPile(final Pile destination, final CardStage stage) {
        this.toFront();
        final Card card = this;

        /* calculate skew'd position */
        float finalPosX = destination.isBoard() ? destination.getStackX() : destination.getX();
        float finalPosY = destination.isBoard() ? destination.getStackY() : destination.getY();

        // The 0.01-second slide is close to instant; the runnable after it runs only once the card
        // reaches its slot.
        this.addAction(Actions.sequence(
                Actions.moveTo(finalPosX, finalPosY, 0.01f),

                /* flip previous card animation */
                Actions.run(new Runnable() {
                    public void run() {
                        // Uses the card's pre-move type and pile, so only a card leaving a board
                        // pile can reveal the card beneath it, and only if flip left that card
                        // pending.
                        if (isOnBoard() && pile.cards.size() > 0 && pile.cards.peek().pendingFlip) {
                            /* flip previous card */
                            final Card top = pile.cards.peek();
                            // After top.flip() runs, flip sets pendingFlip again to the card's new
                            // faceDown value.
                            top.pendingFlip = false;
                            top.addAction(Actions.sequence(
                                    Actions.scaleTo(0f, 1f, 0.25f),
                                    Actions.run(new Runnable() {
                                        public void run() {
                                            top.flip();
                                        }
                                    }),
                                    Actions.scaleTo(1f, 1f, 0.25f),
                                    Actions.run(new Runnable() {
                                        public void run() {
                                        }
                                    })
                            ));
                        }
                        // pileType is set before addCard because addCard picks the flat or the
                        // fanned position from the card's type.
                        card.pileType = destination.type;
                        GameScreen.inputEnabled = true;
                        destination.addCard(card);
                        stage.addActor(card);
                        game.checkWin();
                    }
                })
        ));
    }

    /**
     * @param destination  The destination pile
     * @param stage        The destination stage
     * @param duration     The duration in seconds
     * @param flipPrevious Should flip the last card
     * @param offset       The index of the card in the deal
     */
    public void animateToStack(final Pile destination, final CardStage stage, float duration, final boolean flipPrevious, final int offset) {
        this.toFront();
        final Card card = this;
        Action flipAnimation = Actions.sequence(
                Actions.scaleTo(0f, 1f, 0.25f),
                Actions.run(new Runnable() {
                    public void run() {
                        flip();
                    }
                }),
                Actions.scaleTo(1f, 1f, 0.25f));

        // Index 12 is the last pile Pile.createPiles makes, the rightmost top-row pile; a card
        // headed there flips before moving, others start at once.
        Action startAnimation = destination.index != 12 ? Actions.delay(0.0f) : flipAnimation;

        /* calculate skew'd position */
        float finalPosX = destination.isBoard() ? destination.getStackX() : destination.getX();
        // With offset 2 and a card height of 140, the card lands 49 below the slot getStackY gives
        // now.
        float finalPosY = destination.isBoard() ? destination.getStackY() - offset * Pile.cardHeight * 0.175f : destination.getY();

        this.addAction(Actions.sequence(
                startAnimation,
                Actions.moveTo(finalPosX, finalPosY, duration),
                Actions.run(new Runnable() {
                    public void run() {
                        // The top card of the source pile is toggled; flip turns a face-down card
                        // face up.
                        if (isTopOfBoardFaceDown()) {
                            /* flip previous card */
                            pile.cards.peek().flip();
                        }

                        /* flip card after animation */
                        if (flipPrevious) {
                            // peek reads the destination's current top card, since addCard runs
                            // later; the destination must hold a card here or Stack.peek throws
                            // EmptyStackException.
                            if (destination.index != 12) {
                                destination.cards.peek().flip();
                            }
                        }

                        // Unlike animateToPile, this end step neither animates the revealed card
                        // nor calls checkWin.
                        GameScreen.inputEnabled = true;
                        card.pileType = destination.type;
                        destination.addCard(card);
                        stage.addActor(card);
                    }
                })

        ));
    }

    /**
     * @param destination  The destination pile
     * @param stage        The destination stage
     * @param duration     The duration in seconds
     * @param flipPrevious Should flip the last card
     */
    public void animateToBoard(final Pile destination, final CardStage stage, float duration, final boolean flipPrevious,
                               final boolean randomize) {
        this.toFront();
        final Card card = this;
        Action flipAnimation = Actions.sequence(
                Actions.scaleTo(0f, 1f, 0.25f),
                Actions.run(new Runnable() {
                    public void run() {
                        flip();
                    }
                }),
                Actions.scaleTo(1f, 1f, 0.25f));

        // randomize forces the flip before the move for any destination; otherwise only index 12
        // gets it.
        Action startAnimation = destination.index != 12 && !randomize ? Actions.delay(0.0f) : flipAnimation;


        /* calculate skew'd position */
        float finalPosX = destination.isBoard() ? destination.getStackX() : destination.getX();
        float finalPosY = destination.isBoard() ? destination.getStackY() : destination.getY();


        this.addAction(Actions.sequence(
                startAnimation,
                Actions.moveTo(finalPosX, finalPosY, duration),
                Actions.run(new Runnable() {
                    public void run() {

                        // Turns the face-down top card of a board source pile up at once, without
                        // animation, leaving its pendingFlip false.
                        if (isTopOfBoardFaceDown()) {
                            pile.cards.peek().flip();
                        }

                        /* flip card after animation */
                        if (flipPrevious) {


                            // The destination must hold a card here; its current top card flips
                            // before this card is added.
                            if (destination.index != 12) {
                                destination.cards.peek().flip();
                            }


                        }

                        GameScreen.inputEnabled = true;
                        card.pileType = destination.type;
                        destination.addCard(card);
                        stage.addActor(card);
                    }
                })

        ));
    }

    @Override
    public String toString() {
        return "Card Suit is" + this.suit + "And Pip is" + this.pip;
    }


    /**
     * Only state changes here; the new side appears on the next draw, and callers wrap the call in
     * scale actions to show the turn.
     */
    public void flip() {
        // pendingFlip takes the new faceDown value, so it is true only after turning face down.
        this.pendingFlip = faceDown = !faceDown;
    }
}
