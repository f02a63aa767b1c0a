/*
 * Plays solitaire through the test Device. Each test starts a fresh game from the menu and lays
 * chosen cards with lay. It then taps and drags at screen points and checks piles, counters, hints
 * and saved stats. The tests use the piles this way: 0–6 are the table, 7–10 the foundations, 11
 * the waste and 12 the stock. settle runs frames until no actor animates, so asserts see finished
 * moves; a bare d.tap or d.drag acts mid-animation on purpose.
 */
package app.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.solitaire.Card;
import app.solitaire.Move;
import app.solitaire.Pile;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.GamePrefs;
import host.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    private Device d;
    private GameCore core;
    private GameScreen g;
    private GamePrefs prefs;
    private final List<Card> deck = new ArrayList<>();

    /**
     * Each step settles so that the next tap finds its button on screen.
     */
    @Before
    public void play() {
        d = new Device();
        core = (GameCore) d.game();
        while (!(core.getScreen() instanceof MenuScreen)) d.frame();
        settle();
        d.tap("PLAY");
        settle();
        d.tap("Agree");
        settle();
        g = core.gameScreen;
        prefs = core.game;
    }

    /** Lays the table: one string per pile from index 0, cards bottom first ("9C", "TD"), "-" hides one; other cards leave it. */
    private void lay(String... piles) {
        Group board = (Group) pile(0).getParent().getParent().getChildren().get(1); // the board stack: piles, cards, dragged cards
        // Every card is gathered from the board, then all piles are emptied and all cards hidden,
        // so a card left unnamed stays out of play.
        deck.clear();
        for (Actor a : board.getChildren()) if (a instanceof Card) deck.add((Card) a);
        for (Pile p : Pile.piles) p.cards.clear();
        for (Card c : deck) c.setVisible(false);
        for (int i = 0; i < piles.length; i++) {
            for (String s : piles[i].split(" ")) {
                if (s.isEmpty()) continue;
                Card c = card(s.replace("-", ""));
                // The card flips only when its face differs from the wanted one; a leading '-'
                // means face down.
                if (c.showsBack() != s.startsWith("-")) c.flip();
                // Stops any slide or turn still running, which could otherwise carry the card off
                // its new place.
                c.clearActions();
                c.setVisible(true);
                // Bringing cards to the front in lay order makes each later card draw over the one
                // below it.
                c.toFront();
                c.pileType = pile(i).type;
                pile(i).addCard(c);
            }
        }
    }

    private Card card(String s) {
        // Matches the rank's index in A23456789TJQK against the pip ordinal and the suit by its
        // first letter, so "TD" needs ordinal 9 and a suit starting with D.
        for (Card c : deck) if (c.pip.ordinal() == "A23456789TJQK".indexOf(s.charAt(0)) && c.suit.name().charAt(0) == s.charAt(1)) return c;
        throw new IllegalArgumentException(s);
    }

    /** A foundation of the suit from the ace up to the given rank. */
    private static String suit(char suit, int upTo) {
        StringBuilder s = new StringBuilder();
        // For example, suit('S', 12) gives ace to queen of spades, one king short of a full
        // foundation.
        for (int i = 0; i < upTo; i++) s.append("A23456789TJQK".charAt(i)).append(suit).append(' ');
        return s.toString();
    }

    private Vector2 at(Actor a, float fy) {
        // Takes the actor's horizontal middle at fy of its height and maps it from stage to screen
        // coordinates for the device's touches.
        Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() * fy));
        return d.game().getStage().stageToScreenCoordinates(v);
    }

    /** Drags a card by its top edge, which shows even when cards lie on it, and drops it on the actor. */
    private void drag(String from, Actor to) {
        drag(from, to, 0.5f);
    }

    private void drag(String from, Actor to, float fy) {
        // The grab point at 0.9 of the card's height stays visible under overlapping cards, and fy
        // picks the drop point on the target.
        Vector2 a = at(card(from), 0.9f), b = at(to, fy);
        d.drag(a.x, a.y, b.x, b.y);
        settle();
    }

    private void tap(Actor a) {
        d.tap(a);
        settle();
    }

    /** Plays frames until nothing moves: frames come slower than real time when the machine is busy. */
    private void settle() {
        // The cap of 500 frames keeps a never-ending animation from hanging the test.
        for (int i = 0; i < 500 && busy(d.game().getStage().getRoot()); i++) d.frame();
    }

    private static boolean busy(Actor a) {
        if (a.hasActions()) return true;
        if (a instanceof Group) for (Actor child : ((Group) a).getChildren()) if (busy(child)) return true;
        return false;
    }

    private Pile pile(int i) {
        return Pile.piles.get(i);
    }

    private String cards(int i) {
        StringBuilder s = new StringBuilder();
        // Writes the pile in lay's notation, bottom first, so asserts compare against the laid
        // strings.
        for (Card c : pile(i).cards) s.append(c.showsBack() ? "-" : "").append("A23456789TJQK".charAt(c.pip.ordinal())).append(c.suit.name().charAt(0)).append(' ');
        return s.toString().trim();
    }

    private String counters() {
        return g.movesLabel.getText() + " moves, score " + g.scoreLabel.getText();
    }

    @Test
    public void dealLaysSevenPilesTopCardsUpAndTheRestInTheStock() {
        String screen = d.screen();
        // The 52 cards are 7 face up on the piles, 21 face down beneath them and 24 in the stock,
        // each counted by its tag in the screen dump.
        assertEquals(7, screen.split(" up at ").length - 1);
        assertEquals(45, screen.split(" down at ").length - 1);
        for (int i = 0; i < 7; i++) assertEquals(i + 1, pile(i).cards.size());
        assertEquals(24, pile(12).cards.size());
        assertEquals(1, prefs.getGamesPlayed());
    }

    @Test
    public void stockDrawsOneCardUpAndRecyclesTheWasteInOrder() {
        lay("", "", "", "", "", "", "", "", "", "", "", "", "-2C -9H");
        // The first tap draws 9H, the top card, and the single counted move shows that the
        // unsettled second tap during its slide did nothing.
        d.tap(pile(12));
        tap(pile(12)); // while the first card still slides
        assertEquals("9H", cards(11));
        assertEquals("1 moves, score 0", counters());
        tap(pile(12));
        assertEquals("9H 2C", cards(11));
        assertEquals("2 moves, score 0", counters());
        // With the stock empty, a tap turns the waste back face down into the stock in its
        // original order.
        tap(pile(12));
        assertEquals("", cards(11));
        assertEquals("-2C -9H", cards(12));
    }

    @Test
    public void tapOnAnEmptyStockWithNoWasteLeavesNothingToUndo() {
        lay("", "-5C AD");
        // With no stock and no waste there is nothing to draw or recycle: no move is counted and
        // undo finds nothing, so only the later drop shows.
        tap(pile(12));
        d.tap("undo");
        settle();
        drag("AD", pile(7));
        assertEquals("AD", cards(7));
        assertEquals("1 moves, score 5", counters());
    }

    @Test
    public void dragMovesARunOntoOppositeColourOneHigherAndScores() {
        lay("9C", "-4D 8H 7S");
        // 8H carries 7S onto 9C, and 4D, now uncovered, turns face up; the move earns 5 points.
        drag("8H", card("9C"));
        assertEquals("9C 8H 7S", cards(0));
        assertEquals("4D", cards(1));
        assertEquals("1 moves, score 5", counters());
    }

    @Test
    public void undoPutsTheRunBackAndTurnsTheUncoveredCardDown() {
        lay("9C", "-4D 8H 7S");
        Vector2 a = at(card("8H"), 0.9f), b = at(card("9C"), 0.5f);
        d.drag(a.x, a.y, b.x, b.y);
        d.tap("undo"); // while the uncovered card still turns
        settle();
        // Undo counts as a second move, takes back the 5 points and turns 4D down again even
        // though its turn had not finished.
        assertEquals("9C", cards(0));
        assertEquals("-4D 8H 7S", cards(1));
        assertEquals("2 moves, score 0", counters());
    }

    @Test
    public void hintSlidesTheCardToItsMoveAndBackWithoutMovingIt() {
        lay("-3C AS");
        Vector2 foundation = at(pile(7), 0.5f);
        float closest = Float.MAX_VALUE;
        d.tap("idea");
        // Keeps the ace's closest approach to the foundation over every frame, because the hint
        // ends with the card back at its start.
        for (int i = 0; i < 500 && busy(d.game().getStage().getRoot()); i++, d.frame()) closest = Math.min(closest, foundation.dst(at(card("AS"), 0.5f)));
        // Within 10 pixels counts as reaching the foundation, yet the piles are unchanged and
        // input is on again afterwards.
        assertEquals(0, closest, 10);
        assertEquals("-3C AS", cards(0));
        assertEquals("", cards(7));
        assertTrue(GameScreen.inputEnabled);
    }

    @Test
    public void lastKingOnAFoundationWinsSavesStatsAndShowsTheWinDialog() {
        // Clubs, diamonds and hearts are complete and spades stop at the queen, so KS is the last
        // card.
        lay("KS", "", "", "", "", "", "", suit('C', 13), suit('D', 13), suit('H', 13), suit('S', 12));
        assertFalse(d.screen().contains("WELL PLAYED"));
        drag("KS", card("QS"));
        String screen = d.screen();
        assertTrue(screen, screen.contains("label \"WELL PLAYED\""));
        assertTrue(screen, screen.contains("label \"MOVES : 1\""));
        assertTrue(screen, screen.contains("label \"TOTAL SCORE : 5\""));
        // A first win sets games won to 1 and the bests to this game's 1 move and 5 points.
        assertEquals(1, prefs.getGamesWon());
        assertEquals(1, prefs.getBestMove());
        assertEquals(5, prefs.getScore());
    }

    @Test
    public void dropsNeedOppositeColourOneRankHigherSameSuitUpAceOrKingOnEmpty() {
        // Pile 11 is the waste, with 2H on top of KD. Only 8D, AH, 2H and KD are accepted, giving
        // 4 moves and 20 points; every refused card stays put.
        lay("9C", "8S", "7H", "8H 8D", "AH", "2S", "", "", "", "", "", "KD 2H");
        drag("8S", card("9C"));   // same colour
        drag("7H", card("9C"));   // rank two lower
        drag("8D", card("9C"));
        // By now 8D covers 9C, so a drop on 9C's top edge is refused.
        drag("8H", card("9C"), 0.9f); // the edge of a covered card
        drag("2S", pile(7));      // not an ace on an empty foundation
        drag("AH", pile(7));
        drag("2S", card("AH"));   // other suit
        drag("2H", card("AH"));
        drag("7H", pile(6));      // not a king on an empty pile
        drag("KD", pile(6));
        assertEquals("9C 8D", cards(0));
        assertEquals("8S", cards(1));
        assertEquals("7H", cards(2));
        assertEquals("8H", cards(3));
        assertEquals("2S", cards(5));
        assertEquals("AH 2H", cards(7));
        assertEquals("KD", cards(6));
        assertEquals("", cards(11));
        assertEquals("4 moves, score 20", counters());
    }

    @Test
    public void undoPutsBackFoundationDrawAndRecycle() {
        lay("", "-5C AD", "", "", "", "", "", "", "", "", "", "", "-3S");
        drag("AD", pile(7));
        // Undoing the foundation drop puts AD back, turns 5C down and removes the 5 points, while
        // counting as a move itself.
        d.tap("undo");
        settle();
        assertEquals("-5C AD", cards(1));
        assertEquals("", cards(7));
        assertEquals("2 moves, score 0", counters());
        // A draw followed by undo returns 3S face down to the stock.
        tap(pile(12));
        d.tap("undo");
        settle();
        assertEquals("", cards(11));
        assertEquals("-3S", cards(12));
        // Two taps draw 3S and then recycle it; undo reverses only the recycle and leaves 3S face
        // up in the waste.
        tap(pile(12));
        tap(pile(12));
        d.tap("undo");
        settle();
        assertEquals("3S", cards(11));
        assertEquals("", cards(12));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hintFindsFoundationBoardKingAndWasteMoves() throws Exception {
        // The hints, as from>to x count with foundation moves first, are: 2H onto AH, AS to the
        // empty foundation, AS onto 2H, 9H and 8C onto TS, KH to empty pile 6 uncovering 2D, and
        // QD from the waste onto KC.
        lay("-3C AS", "-5C 9H 8C", "TS", "-2D KH", "KC", "-6C 2H", "", "AH", "", "", "", "QD");
        d.tap("idea");
        java.lang.reflect.Field f = GameScreen.class.getDeclaredField("autoMoves");
        f.setAccessible(true);
        StringBuilder found = new StringBuilder();
        for (Move m : (Array<Move>) f.get(g)) found.append(m.from).append('>').append(m.to).append('x').append(m.count).append(' ');
        assertEquals("5>7x1 0>8x1 0>5x1 1>2x2 3>6x1 11>4x1 ", found.toString());
    }

    @Test
    public void winKeepsTheFewestMovesHighestScoreAndShortestTime() throws Exception {
        // Seeded bests show each rule: fewest moves, highest score and shortest time are kept.
        prefs.setBestMove(50);
        prefs.setScore(100);
        prefs.setBestTime(1000);
        // In the first win, 7 moves beat 50 and 100 s beats 1000 s, but a score of 3 loses to 100.
        win(7, 3, 100);
        assertEquals(7, prefs.getBestMove());
        assertEquals(100, prefs.getScore());
        assertEquals(100, prefs.getBestTime());
        d.tap("REPLAY");
        settle();
        // In the second win only the score of 300 improves, since 9 moves and 200 s are worse than
        // the bests.
        win(9, 300, 200);
        assertEquals(7, prefs.getBestMove());
        assertEquals(300, prefs.getScore());
        assertEquals(100, prefs.getBestTime());
        assertEquals(2, prefs.getGamesWon());
    }

    /** Four full foundations, then the win check with the given counters and seconds of play. */
    private void win(int moves, int score, long seconds) throws Exception {
        lay("", "", "", "", "", "", "", suit('C', 13), suit('D', 13), suit('H', 13), suit('S', 13));
        g.movesLabel.setText(String.valueOf(moves));
        g.scoreLabel.setText(String.valueOf(score));
        java.lang.reflect.Field f = GameScreen.class.getDeclaredField("clockOriginMillis");
        f.setAccessible(true);
        // Backdates the private clock origin by the seconds plus half a second, so checkWin
        // measures the given whole seconds.
        f.setLong(g, System.currentTimeMillis() - seconds * 1000 - 500);
        g.checkWin();
    }
}
