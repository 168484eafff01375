package cards;

import game.Game;
import game.GameFactory;
import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

import java.util.ArrayList;

/**
 * The cards a game owns, wherever they lie. Written with the game and read first, so piles and
 * actions find the cards by id.
 */
public final class Packet implements Persistent {
    public final ArrayList<Card> cards = new ArrayList<>();

    public final Card find(int id) {
        for (Card card : cards) {
            if (card.id == id) return card;
        }
        return null;
    }

    @Override
    public final void write(Writer writer) {
        writer.key = "cards";
        writer.writeValue(cards);
    }

    @Override
    public final boolean read(Reader reader, GameFactory factory, Game game) {
        cards.clear();
        for (Reader entry : reader.readList("cards")) {
            Card card = new uno.Card(0, uno.CardColor.NONE);
            entry.readObject(card);
            cards.add(card);
        }
        return true;
    }
}
