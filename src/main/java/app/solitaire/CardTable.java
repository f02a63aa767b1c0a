/*
 * Builds one Card per suit and rank and keeps it in a table indexed by suit.index then rank.index,
 * which getCard reads back.
 */
package app.solitaire;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calrator.solitaire.GameCore;

public class CardTable {
    private final Card[][] cards;

    // builds every card of the deck from the atlas, with the back region chosen by the game
    public CardTable(TextureAtlas atlas, Group cardStage, GameCore game) {
        this.cards = new Card[Suit.values().length][];

        for (Suit suit : Suit.values()) {
            this.cards[suit.index] = new Card[Rank.values().length];

            for (Rank rank : Rank.values()) {

                // The face is the suit's region at rank.index; every card gets the UI atlas's back
                // region for the game's theme.
                TextureAtlas.AtlasRegion suitRegion = atlas.findRegion(suit.regionName, rank.index);
                TextureAtlas.AtlasRegion backRegion = game.assets.uiAtlas.findRegion("back", game.game.getTheme());

                this.cards[suit.index][rank.index] = new Card(cardStage, suit, rank, backRegion, suitRegion);
            }

        }

    }


    public Card getCard(Suit suit, Rank rank) {
        return this.cards[suit.index][rank.index];
    }

}
