/*
 * Runs one game of solitaire on a libGDX scene2d stage. show builds the labels, buttons, dialogs
 * and three stacked layers, deals the shuffled cards and registers one stage listener: its
 * touchDown calls handleTap to lift cards into movingCards, touchDragged moves them, and touchUp
 * drops them on a pile or card or sends them back through returnMovingCards. Pile.piles is used by
 * index: 0 to 6 are board piles, 7 to 10 are the piles checkWin reads, and drawCard moves cards
 * from 12 onto 11. The static inputEnabled is cleared while cards are lifted or animating and set
 * again in animation callbacks. Each accepted move pushes an UndoEntry that undoMove reverses,
 * moves and score exist only as label text, and play time comes from clockOriginMillis and
 * segmentStartMillis, so each pauseTimer needs one matching resumeTimer.
 */
package app.options;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.dialogs.PauseDialog;
import app.dialogs.PrivacyPolicyDialog;
import app.dialogs.RestartDialog;
import app.dialogs.SettingsDialog;
import app.dialogs.WinDialog;
import app.solitaire.Card;
import app.solitaire.CardStage;
import app.solitaire.CardTable;
import app.solitaire.Move;
import app.solitaire.Pile;
import app.solitaire.PileHitArea;
import app.solitaire.PileType;
import app.solitaire.Rank;
import app.solitaire.Suit;
import app.solitaire.UndoEntry;
import app.ui.TextFormat;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager;
import com.calrator.solitaire.TextKey;

import com.badlogic.gdx.math.Vector2;

public class GameScreen extends BaseScreen
{
	private static final String LOG_TAG = "c";

	/**
	 * Static, so the card actors and this screen share one gate. Taps, undo and hint are ignored
	 * while it is false, and it is set true again in animation end callbacks.
	 */
	public static boolean inputEnabled;

	private Image replayButton;
	private PauseDialog pauseDialog;
	private WinDialog winDialog;
	private SettingsDialog settingsDialog;
	private PrivacyPolicyDialog privacyDialog;
	private RestartDialog restartDialog;
	private boolean timerPaused;

	private ArrayList<Card> cards;
	private Group cardLayer;
	private CardStage boardGroup;
	private PileHitArea pileArea;
	private Array<Card> movingCards;
	private com.badlogic.gdx.scenes.scene2d.ui.Stack boardStack;
	private Label timerTitleLabel;
	private Label movesTitleLabel;
	private Label scoreTitleLabel;
	public Label timerLabel;
	public Label movesLabel;
	public Label scoreLabel;
	private Table infoTable;
	/**
	 * The clock's origin: show sets it to the start time, and each
	 * closed pause segment is added to it, so now minus this value is play time without pauses.
	 */
	private long clockOriginMillis;
	/**
	 * Start of the open pause segment. resumeTimer adds now minus this value to clockOriginMillis.
	 */
	private long segmentStartMillis;
	/**
	 * Holds the shared Timer.instance(), so stop, start and clear act on every task scheduled on
	 * that timer, not just the clock task.
	 */
	private Timer timer;
	/**
	 * Translucent overlay that showHint adds to boardGroup. Its remove() returns true only while
	 * it is attached, and the code uses that to end a hint exactly once.
	 */
	private Image dimOverlay;
	/**
	 * Each accepted move pushes one entry here, and undoMove pops the newest.
	 */
	private Stack<UndoEntry> undoStack;
	/**
	 * Moves found by the latest showHint call; it is cleared at the start of every hint.
	 */
	private Array<Move> autoMoves;
	private ClickListener inputListener;
	private TextureRegion cardBackTexture;

	private final Vector2 stagePoint = new Vector2();
	/**
	 * Scratch set for showHint. It first holds source piles already claimed by a foundation
	 * suggestion, and later holds empty board piles already offered a King.
	 */
	private final com.badlogic.gdx.utils.IntSet foundationsUsed = new com.badlogic.gdx.utils.IntSet();
	/**
	 * Scratch list for undoMove, reused to avoid allocating on each undo.
	 */
	private final Array<Card> poppedCards = new Array<Card>();
	/**
	 * Touch point in the touched card's local coordinates, set in handleTap. touchDragged
	 * subtracts it so the card keeps its grip point under the finger.
	 */
	private final Vector2 dragOffset = new Vector2();

	public GameScreen(GameCore app)
	{
		super(app);
	}

	/**
	 * Returns the index where the draggable run at the top of the pile begins, or -1 for an empty
	 * pile. Scanning down from the top, the run stops at i when the card below reports showsBack,
	 * or when values do not fall by exactly one going up. Example: values 5, 9, 8 from the bottom
	 * give 1.
	 */
	private int findMovableRunStart(Pile pile) {
		if (pile.cards.isEmpty()) {
			return -1;
		}
		if (pile.cards.size() == 1) {
			return 0;
		}

		for (int i = pile.cards.size() - 1; i > 0; i--) {
			Card card1 = pile.cards.get(i);
			Card card2 = pile.cards.get(i - 1);

			if (card2.showsBack()) {
				return i;
			}
			if (card1.pip.value != card2.pip.value - 1) {
				return i;
			}
		}
		return 0;
	}
	/**
	 * Parses the score label, subtracts the points and writes the result back. The result can go
	 * below zero; for example, "3" minus 5 shows "-2".
	 */
	private void deductScore(int subtractPoints) {
		String scoreString = scoreLabel.getText().toString();
		int score = Integer.valueOf(scoreString);

		score -= subtractPoints;

		scoreLabel.setText(String.valueOf(score));
	}
	/**
	 * Returns the lowest board index, 0 to 6, whose top card has the given rank and, when suits
	 * are passed, one of those suits. With no suits, any suit matches. Returns -1 when no pile
	 * matches or all seven are empty.
	 */
	private int findBoardPile(Rank rank, Suit... desiredSuit) {
		for (int i = 0; i < 7; i++) {
			if (!Pile.piles.get(i).cards.isEmpty()) {
				Card card = Pile.piles.get(i).cards.peek();
				if (card.pip == rank) {
					if (desiredSuit.length == 0) {
						return i;
					} else {
						for (Suit cSuit : desiredSuit) {
							if (card.suit == cSuit) {
								return i;
							}
						}
					}
				}
			}
		}
		return -1;
	}
	/**
	 * Same search as findBoardPile, and pile 11's top card is also checked when no board pile
	 * matches, so a board pile always wins over 11. showHint uses it to find the card that fits a
	 * pile in 7 to 10.
	 */
	private int findTargetPile(Rank rank, Suit... desiredSuit) {
		for (int i = 0; i < 7; i++) {
			if (Pile.piles.get(i).cards.size() > 0) {
				Card card = Pile.piles.get(i).cards.peek();
				if (card.pip == rank) {
					if (desiredSuit.length == 0) {
						return i;
					}

					for (Suit dSuit : desiredSuit) {
						if (card.suit == dSuit) {
							return i;
						}
					}
				}
			}
		}

		if (Pile.piles.get(11).cards.size() > 0) {
			Card card = Pile.piles.get(11).cards.peek();
			if (card.pip == rank) {
				if (desiredSuit.length == 0) {
					return 11;
				}

				for (Suit dSuit : desiredSuit) {
					if (card.suit == dSuit) {
						return 11;
					}
				}
			}
		}
		return -1;
	}
	/**
	 * Moves are kept only in the label, so the text is parsed, incremented and written back. Undo
	 * also counts as a move.
	 */
	private void incrementMoves() {
		String counterString = movesLabel.getText().toString();
		int counter = Integer.parseInt(counterString);

		counter++;

		movesLabel.setText(String.valueOf(counter));
	}
	/**
	 * Adds the fixed 5 points that each drag move records in its UndoEntry, which undoMove later
	 * subtracts.
	 */
	private void addScore() {
		String scoreString = scoreLabel.getText().toString();
		int score = Integer.valueOf(scoreString);

		score += 5;

		scoreLabel.setText(String.valueOf(score));
	}

	/**
	 * Animates a flip by squashing the card to zero width over 0.25 s, flipping it, and widening
	 * it again. It then slides the card left one card width and only then moves it from pile 12 to
	 * 11 and records a scoreless undo entry. inputEnabled stays false for the whole second, so a
	 * second tap cannot start another draw.
	 */
	private void drawCard(final Card card) {

		if (card != null && inputEnabled) {
			incrementMoves();
			inputEnabled = false;

			card.toFront();
			card.addAction(Actions.sequence(
					Actions.scaleTo(0.0F, 1.0F, 0.25F),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							card.flip();
						}
					}),
					Actions.scaleTo(1.0F, 1.0F, 0.25F),
					Actions.moveBy(-Pile.cardWidth, 0.0F, 0.5F),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							card.toFront();
							Pile.piles.get(12).removeCard(card);
							Pile.piles.get(11).addCard(card);
							undoStack.add(new UndoEntry(12, 11, 1, true, 0));
							inputEnabled = true;
						}
					})
			));
		}
	}

	/**
	 * Sends every lifted card back to the pile it was popped from. Card k in movingCards ends
	 * 0.175 card heights lower than card k-1; for example, the third card sits 0.35 card heights
	 * below the first. Each card is re-added to its pile and to boardGroup only when its own 0.5 s
	 * move ends.
	 */
	private void returnMovingCards() {
		for (final Card card : movingCards)
		{
			// Piles where isStack() is false are positioned from getStackX/getStackY, and the
			// others from getX/getY.
			if (!card.pile.isStack()) {
				card.addAction(Actions.sequence(
						Actions.moveTo(card.pile.getStackX(), card.pile.getStackY() - movingCards.indexOf(card, true) * Pile.cardHeight * 0.175F, 0.5F),
						Actions.run(new Runnable()
						{
							@Override
							public void run() {
								inputEnabled = true;
								card.pile.addCard(card);
								boardGroup.addActor(card);
							}
						})
				));
			}
			else {
				card.addAction(Actions.sequence(
						Actions.moveTo(card.pile.getX(), card.pile.getY() - movingCards.indexOf(card, true) * Pile.cardHeight * 0.175F, 0.5F),
						Actions.run(new Runnable()
						{
							@Override
							public void run() {
								inputEnabled = true;
								card.pile.addCard(card);
								boardGroup.addActor(card);
							}
						})
				));
			}
		}
	}

	/**
	 * Begins a pause segment. timerPaused marks that one is open, so pause and resume do not
	 * count the same span twice.
	 */
	private void pauseTimer() {
		// Stops the shared timer so the once-a-second label task also stops and the display
		// freezes.
		timer.stop();

		segmentStartMillis = System.currentTimeMillis();
		timerPaused = true;
	}

	/**
	 * Builds a list of suggested moves and plays each one as an animation that goes out and comes
	 * back, without changing any pile. The board is dimmed and the clock paused until the last
	 * animation ends. There are three passes: cards that fit piles 7 to 10, board runs that fit
	 * other board piles or empty piles, and then pile 11's top card.
	 */
	private void showHint() {
		autoMoves.clear();
		foundationsUsed.clear();
		boardGroup.addActor(dimOverlay);
		pauseTimer();

		// For a non-empty pile in 7 to 10, look for the next rank of the same suit. For an empty
		// one, look for any Ace. foundationsUsed stops two piles from claiming the same source;
		// for example, with two empty piles and only one Ace on top, only the first pile gets a
		// move.
		for (int i = 7;i < 11; i++) {
			if (Pile.piles.get(i).cards.size() > 0) {
				Card card = Pile.piles.get(i).cards.peek();
				// a completed foundation has no next rank
				if (card.pip.index < Rank.King.index) {
					int findTarget = findTargetPile(Rank.values()[card.pip.index + 1], card.suit);

					if (findTarget != -1 && !foundationsUsed.contains(findTarget)) {
						foundationsUsed.add(findTarget);
						autoMoves.add(new Move(findTarget, i, 1));
					}
				}
			} else {
				int findAce = findTargetPile(Rank.Ace);

				if (findAce != -1 && !foundationsUsed.contains(findAce)) {
					foundationsUsed.add(findAce);
					autoMoves.add(new Move(findAce, i, 1));
				}
			}
		}
		// The set is reused from here on for board indices, so each empty board pile is offered at
		// most one King.
		foundationsUsed.clear();

		for (int i = 0;i < 7; i++) {
			if (!Pile.piles.get(i).cards.isEmpty()) {
				// The move count is the run length. For example, a 6-card pile with the run
				// starting at n = 3 gives Move(i, target, 3).
				int n = findMovableRunStart(Pile.piles.get(i));
				if( n != -1) {
					Card runCard = Pile.piles.get(i).cards.get(n);

					Suit _suit1 = null;
					Suit _suit2 = null;
					// Suit indices 0 and 3 are paired against 1 and 2, so the search only looks at
					// tops from the other pair.
					switch (runCard.suit.index) {
						case 0:
						case 3:
							_suit1 = Suit.values()[1];
							_suit2 = Suit.values()[2];
							break;
						case 1:
						case 2:
							_suit1 = Suit.values()[0];
							_suit2 = Suit.values()[3];
							break;
					}

					if (runCard.pip.index < Rank.King.index) {
						int targetIndex = findBoardPile(Rank.values()[runCard.pip.index + 1], _suit1, _suit2);
						if (targetIndex != -1) {
							autoMoves.add(new Move(i, targetIndex, Pile.piles.get(i).cards.size() - n));
						}
					} else if (n != 0) {
						for (int j = 0; j < 7; j++) {
							if (Pile.piles.get(j).cards.isEmpty() && !foundationsUsed.contains(j)) {
								foundationsUsed.add(j);
								autoMoves.add(new Move(i, j, Pile.piles.get(i).cards.size() - n));
							}
						}
					}
				}
			}
		}

		if (Pile.piles.get(11).cards.size() > 0) {
			Card wasteCard = Pile.piles.get(11).cards.peek();
			Suit _suit1 = null;
			Suit _suit2 = null;

			switch (wasteCard.suit.index) {
				case 0:
				case 3:
					_suit1 = Suit.values()[1];
					_suit2 = Suit.values()[2];
					break;
				case 1:
				case 2:
					_suit1 = Suit.values()[0];
					_suit2 = Suit.values()[3];
					break;
			}

			if (wasteCard.pip != Rank.King) {
				int next = findBoardPile(Rank.values()[wasteCard.pip.index + 1], _suit1, _suit2);
				if (next != -1) {
					autoMoves.add(new Move(11, next, 1));
				}
			}
			else {
				for (int j = 0; j < 7; j++) {
					if (Pile.piles.get(j).cards.isEmpty() && !foundationsUsed.contains(j)) {
						foundationsUsed.add(j);
						autoMoves.add(new Move(11, j, 1));
					}
				}
			}
		}

		// Moves start 1.5 s apart: the first at 0 s, the second at 1.5 s, the third at 3.0 s. Each
		// one takes 1 s out and back, so the animations do not overlap.
		float delay = 0.0F;

		for (final Move move : autoMoves) {
			final Pile target = Pile.piles.get(move.to);
			final Pile source = Pile.piles.get(move.from);

			for (int i = 0; i < move.count; i++) {
				// Selects the top count cards from bottom to top. For example, count 3 in a 6-card
				// pile gives indices 3, 4 and 5, and i also sets the vertical offset on a board
				// target.
				final Card card = source.cards.get(source.cards.size() - move.count + i);
				float cardY = card.getY();

				card.addAction(Actions.sequence(
						Actions.delay(delay),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								card.toFront();
								inputEnabled = false;
							}
						}),
						Actions.moveTo(target.isBoard() ? target.getStackX() : target.getX(), target.isBoard() ?
								target.getStackY() - i * Pile.cardHeight * 0.175f : target.getY(), 0.5f),
						Actions.moveTo(source.isBoard() ? source.getStackX() : source.getX(), cardY, 0.5f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								// Only the last move's cards end the hint. Actor.remove returns
								// true just once, so resumeTimer runs once even when that move has
								// several cards.
								if (autoMoves.indexOf(move, true) == autoMoves.size - 1) {
									if (dimOverlay.remove()) {
										resumeTimer();
									}
									inputEnabled = true;
								}
							}
						})
				));
			}
			delay += 1.5F;
		}

		// With nothing to suggest, the cards on pile 12 wobble by 15 degrees as the only hint.
		// Whichever wobble ends first removes the overlay and resumes the clock.
		if (autoMoves.size == 0) {
			for (Card stockCard : Pile.piles.get(12).cards)
			{
				stockCard.toFront();
				stockCard.addAction(Actions.sequence(
						Actions.rotateBy(15.0F, 0.5F),
						Actions.rotateBy(-15.0F, 0.5F),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								if (dimOverlay.remove()) {
									resumeTimer();
								}
							}
						})
				));
			}
		}

		// The && short-circuits, so remove() runs only when there is neither a move nor a card to
		// wobble. That keeps the overlay in place while the wobble is still running.
		if (autoMoves.size == 0 && Pile.piles.get(12).cards.isEmpty() && dimOverlay.remove()) {
			resumeTimer();
		}
	}

	/**
	 * x and y are stage coordinates from the stage listener. A hit card is checked against several
	 * rules in order, and an earlier branch can clear inputEnabled, which blocks the later
	 * branches.
	 */
	private void handleTap(float x, float y)
	{
		final Card card = boardGroup.hitCard(x, y);

		if (card == null)
		{
			final Pile pile = pileArea.hitPile(x, y);
			// A tap on the empty area of pile 12 moves all of pile 11 back onto 12, popping from
			// the top. An undo entry is recorded only when at least one card moved.
			if ((pile != null) && (pile.index == 12))
			{
				app.sounds.playSound(SoundManager.SoundEffect.BEEP);
				int numCards = Pile.piles.get(11).cards.size();
				while (Pile.piles.get(11).cards.size() != 0)
				{
					Card wasteCard = Pile.piles.get(11).cards.pop();

					wasteCard.animateToStack(Pile.piles.get(12), boardGroup, 0.5F, false, 0);
				}
				if (numCards > 0) undoStack.add(new UndoEntry(11, 12, numCards, false, true, 0));
			}
			return;
		}

		dragOffset.set(x, y);
		card.stageToLocalCoordinates(dragOffset);
		// drawCard clears inputEnabled when it runs, so the pick-up branches below do not also
		// lift the card just drawn.
		if ((card.isInStack() && (card.pile.index == 12)))
		{
			drawCard(card);
			app.sounds.playSound(SoundManager.SoundEffect.CARD_LOW);
		}
		// A face-up card on a stack-type pile is lifted alone by popping its pile's top.
		if ((card.isInStack()) && (card.showsFace()) && (inputEnabled) && (Pile.piles.get(11).cards.size() != 0))
		{
			cardLayer.addActor(card);
			movingCards.add(card);
			card.pile.cards.pop();
			inputEnabled = false;
		}
		// A board card can be lifted only if it and every card above it fall by exactly one value
		// per step. For example, 9, 8, 6 returns here and lifts nothing.
		if ((card.isOnBoard()) && (card.showsFace()) && (inputEnabled))
		{
			Stack<Card> pileCards = card.pile.cards;
			for (int i = pileCards.indexOf(card); i < pileCards.size() - 1; i++) {
				int value = pileCards.get(i).pip.value;
				int nextValue = pileCards.get(i + 1).pip.value;

				if (value != nextValue + 1) {
					Gdx.app.log(LOG_TAG, "Return and nothing added into movingCards array.");

					return;
				}
			}
		}
		// Lifts the touched card and every card above it into cardLayer, bottom to top, so
		// movingCards.first() is the lowest card. It then pops the same number of cards from the
		// pile, and they stay out of any pile until touchUp places them or returnMovingCards
		// restores them.
		if ((!card.isInStack()) && (card.showsFace()) && (inputEnabled))
		{
			inputEnabled = false;

			Pile pile = card.pile;
			Stack<Card> pileCards = pile.cards;
			int cardsCount = pileCards.size();
			int startIndex = pileCards.indexOf(card);

			for (int j = startIndex; j < cardsCount; j++)
			{
				Card movedCard = pileCards.get(j);
				movedCard.toFront();
				cardLayer.addActor(movedCard);
				movingCards.add(movedCard);
			}
			for (int i = cardsCount - 1; i >= startIndex; i--) {
				pile.cards.pop();
			}
		}
	}

	/**
	 * Reverses the newest entry by taking entry.count cards off pile entry.to and animating them
	 * back to entry.from. This counts as a move and subtracts the entry's score, which is 5 for
	 * drags and 0 for draws and pile 12 refills.
	 */
	private void undoMove()
	{
		if (undoStack.isEmpty()) {
			return;
		}
		UndoEntry entry = undoStack.pop();
		final Pile target = Pile.piles.get(entry.to);
		final Pile source = Pile.piles.get(entry.from);
		poppedCards.clear();
		incrementMoves();
		deductScore(entry.score);

		int cardIndex;
		if (entry.wholeStack) {
			inputEnabled = false;

			for (cardIndex = 0; cardIndex < entry.count; cardIndex++) {
				target.cards.pop().animateToBoard(source, boardGroup, 0.5F, false, true);
			}
		} else {
			inputEnabled = false;

			// Pops top first, so poppedCards ends with the deepest card. The loop below walks it
			// backwards, so the deepest card is sent first with last argument 0, and only that
			// card gets entry.flip. For example, with count 3, deep gets 0, middle gets 1 and top
			// gets 2.
			for (cardIndex = 0; cardIndex < entry.count; cardIndex++) {
				Card card = target.cards.pop();
				poppedCards.add(card);
			}
			for (cardIndex = poppedCards.size - 1; cardIndex >= 0; cardIndex--) {
				if (cardIndex == poppedCards.size - 1) {
					poppedCards.get(cardIndex).animateToStack(source, boardGroup, 0.5F, entry.flip, (poppedCards.size - 1) - cardIndex);
				} else {
					poppedCards.get(cardIndex).animateToStack(source, boardGroup, 0.5F, false, (poppedCards.size - 1 - cardIndex));
				}
			}
		}
	}

	/**
	 * Looks up the atlas region "back" with the given index and sets it as every card's
	 * backRegion.
	 */
	public void setCardBack(int index) {
		cardBackTexture = app.assets.uiAtlas.findRegion("back", index);
		for (Card card : cards) {
			card.backRegion = cardBackTexture;
		}
	}

	/**
	 * In gradient mode the view recolors itself; otherwise the root background sprite is tinted.
	 * Three of the dialogs take the same color either way.
	 */
	public void setThemeColor(int index) {
		if (app.game.isGradient()) {
			app.view.refreshColors();
		} else {
			((com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable) root.getBackground()).getSprite().setColor(resources.colors.get(index));
		}

		winDialog.setColor(resources.colors.get(index));
		pauseDialog.setColor(resources.colors.get(index));
		settingsDialog.setColor(resources.colors.get(index));
	}

	/**
	 * The game is won when each of piles 7 to 10 has a King on top. The winDialog.hasParent()
	 * check means stats are recorded once, while the dialog is not yet showing.
	 */
	public void checkWin()
	{
		for (int i = 7; i < 11; i++) {
			if (Pile.piles.get(i).cards.size() <= 0) {
				return;
			}

			if (Pile.piles.get(i).cards.peek().pip != Rank.King) {
				return;
			}
		}

		if (!winDialog.hasParent()) {
			int wins = app.game.getGamesWon();
			app.game.setGamesWon(wins + 1);

			int best = app.game.getBestMove();
			int moves = Integer.valueOf(app.gameScreen.movesLabel.getText().toString());

			// A stored best of 0 means none has been stored yet, so any count replaces it.
			// Otherwise only a lower count replaces it.
			if (best == 0 || moves < best) {
				app.game.setBestMove(moves);
			}

			int bestScore = app.game.getScore();

			int score = Integer.valueOf(app.gameScreen.scoreLabel.getText().toString());
			if (score > bestScore) {
				app.game.setScore(score);
			}

			long bestTime = app.game.getBestTime();
			// Whole seconds of play. Closed pause segments have already been added to
			// clockOriginMillis, and the long division truncates, so 61,900 ms counts as 61 s.
			long currentTime = (System.currentTimeMillis() - app.gameScreen.clockOriginMillis) / 1000L;

			if ((bestTime == 0L) || (currentTime < bestTime)) {
				app.game.setBestTime(currentTime);
			}
			winDialog.refreshScores();
			winDialog.show(app.getStage());

			app.logGameWon(moves,currentTime, score);
			pauseTimer();
		}
	}

	/**
	 * Closes the pause segment by shifting the origin forward by its length. Example: origin
	 * 1,000, paused at 5,000 and resumed at 8,000 gives origin 4,000, so at 9,000 the clock reads
	 * 5 s, the same 4 s as at the pause plus 1 s.
	 */
	public void resumeTimer()
	{
		clockOriginMillis += System.currentTimeMillis() - segmentStartMillis;
		timer.start();
		timerPaused = false;
	}

	@Override
	public void close() {
		// Removing the listener first stops later stage events from reaching handleTap on a
		// disposed screen.
		app.getStage().removeListener(inputListener);

		dispose();
		super.close();
	}

	public void setControlsVisible(boolean visible) {
		if (!visible) {
			infoTable.setVisible(false);
			boardStack.setVisible(false);
			privacyDialog.show(root.getStage());
			pauseTimer();
		} else {
			infoTable.setVisible(true);
			boardStack.setVisible(true);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// clear() drops every task scheduled on the shared timer, including the clock task that
		// show schedules.
		timer.clear();
		timer.stop();
	}

	@Override
	public void layoutLandscape()
	{
		// The overlay is twice the screen size and shifted half a screen down and left, so it
		// spans from -w/2 to 3w/2 and covers the board in any layout.
		dimOverlay.setSize(4.0F * app.width / 2.0F, 4.0F * app.height / 2.0F);
		dimOverlay.setPosition(-app.width / 2.0F, -app.height / 2.0F);
		float fitScaleHeight = 0.0F;

		root.clear();
		infoTable.clear();
		infoTable.add(replayButton).row();
		infoTable.add(timerTitleLabel).row();
		infoTable.add(timerLabel).row();
		infoTable.add(movesTitleLabel).row();
		infoTable.add(movesLabel).row();
		infoTable.add(scoreTitleLabel).row();
		infoTable.add(scoreLabel).row();
		root.add(infoTable).align(Align.top);
		// A 30-unit gap between the info column and the board is added only when the width exceeds
		// the height by more than 75.
		if (app.width - app.height > 75.0F) {
			fitScaleHeight = 30.0F;
		}
		root.add(boardStack).padLeft(fitScaleHeight);
		// Dialogs already showing are opened again after root is cleared and rebuilt.
		if (settingsDialog.hasParent()) {
			settingsDialog.show(root.getStage());
		}
		if (pauseDialog.hasParent()) {
			pauseDialog.show(root.getStage());
		}
		if (restartDialog.hasParent()) {
			restartDialog.show(root.getStage());
		}
		if (winDialog.hasParent()) {
			winDialog.show(root.getStage());
		}
		if (privacyDialog.hasParent()) {
			privacyDialog.show(root.getStage());
			privacyDialog.setLabelWidth(700f, 0);
		}
	}

	@Override
	public void layoutPortrait()
	{
		root.clear();

		dimOverlay.setSize(4.0F * app.width / 2.0F, 4.0F * app.height / 2.0F);
		dimOverlay.setPosition(-app.width / 2.0F, -app.height / 2.0F);
		infoTable.clear();
		// Portrait puts the info in one row above the board, without the timer and score captions
		// of the landscape column.
		infoTable.add(replayButton).width(50.0F).height(50.0F);
		infoTable.add(timerLabel).width(75.0F).padRight(40.0F);
		infoTable.add(movesTitleLabel);
		infoTable.add(movesLabel).width(60.0F).padRight(40.0F);
		infoTable.add(scoreTitleLabel);
		infoTable.add(scoreLabel).width(60.0F);
		// A 50-unit gap below the info row is used only when the height exceeds the width by at
		// least 70.
		root.add(infoTable).padBottom(app.height - app.width < 70.0F ? 0.0F : 50.0F).row();
		root.add(boardStack).row();
		if (settingsDialog.hasParent()) {
			settingsDialog.show(root.getStage());
		}
		if (pauseDialog.hasParent()) {
			pauseDialog.show(root.getStage());
		}
		if (restartDialog.hasParent()) {
			restartDialog.show(root.getStage());
		}
		if (winDialog.hasParent()) {
			winDialog.show(root.getStage());
		}
		if (privacyDialog.hasParent()) {
			privacyDialog.show(root.getStage());
			privacyDialog.setLabelWidth(600f, 0);
		}
	}

	@Override
	public void pause()
	{
		// Only starts its own segment when none is open; otherwise the pending resumeTimer already
		// covers the time spent in the background.
		if (!timerPaused) {
			segmentStartMillis = System.currentTimeMillis();
		}
	}

	@Override
	public void resume()
	{
		// Adds the time spent in the background when no pause segment is open. Example: pause at
		// 10,000 and resume at 13,000 moves the origin 3 s later. When a segment is open,
		// resumeTimer counts that span instead.
		if (!timerPaused) {
			clockOriginMillis += System.currentTimeMillis() - segmentStartMillis;
		}
	}

	@Override
	public void show() {
		super.show();

		Card.setGame(this);
		undoStack = new Stack<UndoEntry>();
		autoMoves = new Array<Move>();

		infoTable = new Table();
		infoTable.defaults().pad(10.0F);
		timerTitleLabel = new Label(localize(TextKey.TIMER), resources.skin);
		timerLabel = new Label("00:00", resources.skin);
		timerLabel.setAlignment(Align.center);
		// Tracks play time from here. The task runs after 1 s and then every 1 s, and draws the
		// play time as zero-padded minutes and seconds; 125 s shows 02:05, and minutes keep rising
		// past 59.
		timer = Timer.instance();
		clockOriginMillis = System.currentTimeMillis();
		// A restart's resumeTimer runs after this show, so it must add no paused span to the new clock.
		segmentStartMillis = clockOriginMillis;
		timer.scheduleTask(new Timer.Task()
		{
			@Override
			public void run() {
				// Dividing by 1000.0F and then casting truncates toward zero, so 1,999 ms shows as
				// 1 s.
				int totalSeconds = (int)((System.currentTimeMillis() - clockOriginMillis) / 1000.0F);
				int seconds = totalSeconds % 60;
				int minutes = totalSeconds / 60;
				timerLabel.setText(TextFormat.zeroPad(minutes, 2) + ":" + TextFormat.zeroPad(seconds, 2));
			}
		}, 1.0F, 1.0F);
		timer.start();

		movesTitleLabel = new Label(localize(TextKey.MOVES), resources.skin);
		movesLabel = new Label("0", resources.skin);
		movesLabel.setAlignment(Align.center);

		scoreTitleLabel = new Label(localize(TextKey.SCORE), resources.skin);
		scoreLabel = new Label("0", resources.skin);
		scoreLabel.setAlignment(Align.center);
		replayButton = new Image(resources.uiAtlas.findRegion("replay"));
		replayButton.setAlign(1);
		// Opening the restart dialog pauses the clock. The dialog's own code has to resume it.
		replayButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				restartDialog.show(root.getStage());
				pauseTimer();
				app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
				super.clicked(event, x, y);
			}
		});
		// The menu, undo and hint buttons are placed by fixed coordinates and scaled to 0.75. They
		// are added to cardLayer, the same layer as the dragged cards.
		Image menuButton = new Image(resources.uiAtlas.findRegion("menu"));
		menuButton.setScale(0.75F);
		menuButton.setPosition(340.0F, 47.6F, Align.center);
		menuButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
				settingsDialog.show(root.getStage());
				pauseTimer();
				super.clicked(event, x, y);
			}
		});
		Image undoButton = new Image(resources.uiAtlas.findRegion("undo"));
		undoButton.setScale(0.75F);
		undoButton.setPosition(170.0F, 47.6F, Align.center);
		undoButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Ignored while inputEnabled is false, so an undo cannot start during a move or
				// hint animation.
				if (inputEnabled) {
					app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
					undoMove();
				}

				super.clicked(event, x, y);
			}
		});
		Image hintButton = new Image(resources.uiAtlas.findRegion("idea"));
		hintButton.setScale(0.75F);
		hintButton.setPosition(510.0F, 47.6F, Align.center);
		hintButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (inputEnabled) {
					app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
					showHint();
				}

				super.clicked(event, x, y);
			}
		});
		boardStack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
		inputEnabled = true;
		pileArea = new PileHitArea(680.0F, 680.0F);
		boardGroup = new CardStage(680.0F, 680.0F);
		cardLayer = new Group();
		// Added in this order, so cardLayer draws above boardGroup and lifted cards appear over
		// the board.
		boardStack.add(pileArea);
		boardStack.add(boardGroup);
		boardStack.add(cardLayer);
		cardBackTexture = resources.uiAtlas.findRegion("cube-panel");
		Pile.createPiles(680.0F, pileArea, (TextureAtlas.AtlasRegion) cardBackTexture);
		CardTable cardTable = new CardTable(resources.uiAtlas, boardGroup, app);
		cards = new ArrayList<Card>();
		movingCards = new Array<Card>();

		for (Suit currentSuit : Suit.values())
		{
			for (Rank currentPip : Rank.values())
			{
				Card thisCard = cardTable.getCard(currentSuit, currentPip);
				cards.add(thisCard);
			}
		}
		cardLayer.addActor(hintButton);
		cardLayer.addActor(undoButton);
		cardLayer.addActor(menuButton);
		// Shuffles with Collections.shuffle's default random source, so every show deals a new
		// layout.
		Collections.shuffle(cards);
		int index = 0;
		// With col outer and row inner, pass col deals one card to each of piles col to 6. Pile r
		// gets r + 1 cards, 28 in total. Each dealt card is flipped once, and the one dealt when
		// col equals row, the last card each pile receives, is flipped again so it ends opposite
		// the cards under it.
		for (int col = 0; col < 7; col++) {
			for (int row = 0; row < 7; row++)
			{
				if (col <= row)
				{
					Pile pile = Pile.piles.get(row);
					Card card = cards.get(index);
					card.pileType = PileType.BOARD;
					card.flip();
					if (col == row) {
						card.flip();
					}
					card.toFront();
					pile.addCard(card);
					index++;
				}
			}
		}

		inputListener = new ClickListener()
		{
			@Override
			public boolean keyDown(InputEvent event, int keycode)
			{
				// For the two keycodes checked, the pause dialog opens only when no dialog is
				// showing, and ads are shown first.
				if ((keycode == 131) || (keycode == 4))
				{
					if (privacyDialog.hasParent())
					{
						// Returning false leaves the key unhandled while privacyDialog is showing.
						return false;
					}
					if ((!winDialog.hasParent()) && (!pauseDialog.hasParent()) && (!settingsDialog.hasParent()) && (!privacyDialog.hasParent()) && (!restartDialog.hasParent()))
					{
						app.showAds();
						pauseDialog.show(root.getStage());
						pauseTimer();
					}
				}

				return super.keyDown(event, keycode);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Returning false while any dialog is showing keeps taps away from the board.
				if ((settingsDialog.hasParent()) || (pauseDialog.hasParent()) || (privacyDialog.hasParent()) || (winDialog.hasParent()) || (restartDialog.hasParent()))
				{
					return false;
				}
				handleTap(x, y);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				// Converts to boardGroup coordinates and places each lifted card so the grip point
				// follows the finger. Card k hangs 0.175 card heights below card k-1.
				stagePoint.set(x, y);
				boardGroup.stageToLocalCoordinates(stagePoint);
				for (Card card : movingCards)
				  card.setPosition(stagePoint.x - dragOffset.x, stagePoint.y - dragOffset.y - movingCards.indexOf(card, true) * Pile.cardHeight * 0.175F);
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				Card card = boardGroup.hitCard(x, y);
				if (card == null)
				{
					Pile pile = pileArea.hitPile(x, y);
					if (pile != null)
					{
						// atLast stays true unless the drop is accepted. An empty pile in 7 to 10
						// takes only a lone Ace, and an empty board pile takes a run whose first
						// card is a King; anything else goes back.
						boolean atLast = true;
						for (Card card1 : movingCards) {
							if ((pile.isTarget()) && (card1.isAce()) && (movingCards.size == 1))
							{
								card1.animateToPile(pile, boardGroup);
								atLast = false;
							}
							else if ((pile.isBoard()) && (movingCards.first().isKing()))
							{
								card1.animateToPile(pile, boardGroup);
								atLast = false;
							}
						}
						if (atLast) {
							returnMovingCards();
						} else {
							incrementMoves();
							addScore();
							app.sounds.playSound(SoundManager.SoundEffect.CARD_LOW);
							undoStack.add(new UndoEntry(movingCards.first().pile.index, pile.index, movingCards.size, movingCards.peek().isTopOfBoardFaceDown(), 5));
						}
					}
					else
					{
						returnMovingCards();
					}

					movingCards.clear();
				}
				else
				{
					// A drop on a card is accepted only when that card is face up, on top of a
					// board pile, the opposite color by Card.isOppositeColor, and exactly one
					// value above the lowest lifted card; for example, an 8 takes a run starting
					// with a 7.
					if ((card.isOnBoard()) && (!card.showsBack()) && (movingCards.size > 0) && (Card.isOppositeColor(card, movingCards.first())) && (card.pip.value == movingCards.first().pip.value + 1) && (card.pile.cards.indexOf(card) == card.pile.cards.size() - 1))
					{
						for (Card card2 : movingCards) {
							card2.animateToPile(card.pile, boardGroup);
						}

						if (movingCards.size > 0)
						{
							undoStack.add(new UndoEntry(movingCards.first().pile.index, card.pile.index, movingCards.size, movingCards.peek().isTopOfBoardFaceDown(), 5));
							addScore();
							incrementMoves();
							app.sounds.playSound(SoundManager.SoundEffect.CARD_LOW);
						}
					}
					else if ((card.isOnTarget()) && (!card.showsBack()) && (movingCards.size == 1) && (card.suit == movingCards.first().suit) && (card.pip.value == movingCards.first().pip.value - 1))
					{
						for (Card card3 : movingCards) {
							card3.animateToPile(card.pile, boardGroup);
						}
						if (movingCards.size > 0)
						{
							undoStack.add(new UndoEntry(movingCards.first().pile.index, card.pile.index, movingCards.size, movingCards.peek().isTopOfBoardFaceDown(), 5));
							addScore();
							incrementMoves();
							app.sounds.playSound(SoundManager.SoundEffect.CARD_LOW);
						}
					}
					else
					{
						returnMovingCards();
					}

					// Cleared on every path, because each card is now handled by animateToPile or
					// returnMovingCards.
					movingCards.clear();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		};
		app.getStage().addListener(inputListener);

		for (Card card : cards) {
			// Cards that were not dealt are flipped and animated onto pile 12.
			if (card.isInStack())
			{
				card.flip();
				card.animateToPile(Pile.piles.get(12), boardGroup);
			}
		}

		dimOverlay = new Image(app.assets.whiteSquare);
		dimOverlay.setColor(Color.WHITE);
		dimOverlay.getColor().a = 0.6F;
		// The overlay takes no hits; input during a hint is blocked by inputEnabled instead.
		dimOverlay.setTouchable(Touchable.disabled);
		settingsDialog = new SettingsDialog(app, resources.skin);
		pauseDialog = new PauseDialog(app, resources.skin);
		winDialog = new WinDialog(app, resources.skin);
		privacyDialog = new PrivacyPolicyDialog(app, resources.skin);
		restartDialog = new RestartDialog(app, resources.skin);

		int gamesStarted = app.game.getGamesPlayed();
		// Each call to show counts as a game played, including one that starts after a restart.
		app.game.setGamesPlayed(gamesStarted + 1);
		app.setAdsEnabled(true);
		app.logSession();
		app.setAdsEnabled(true);
		// Until the privacy policy is accepted, its dialog covers the hidden board.
		if (!app.game.hasConsent()) {
			setControlsVisible(false);
		}
	}
}
