package cards;

import errors.StackEmptyException;
import game.Game;
import game.GameFactory;
import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

import java.util.ArrayList;

/** A pile or a hand. Its top card is its last one. */
public class CardStack implements Persistent {
    public int id;
    public final ArrayList<Card> cards = new ArrayList<>();

    public final int size() {
        return cards.size();
    }

    public final Card peek() throws StackEmptyException {
        if (cards.isEmpty()) throw new StackEmptyException();
        return cards.get(cards.size() - 1);
    }

    /** Puts the card here at index, -1 on top, taking it off the stack it lay on. */
    public final void insert(Card card, int index) {
        if (card.stack != null) card.stack.cards.remove(card);
        cards.add(index < 0 || index > cards.size() ? cards.size() : index, card);
        card.stack = this;
    }

    public final void moveAllTo(CardStack other) {
        while (!cards.isEmpty()) other.insert(cards.get(0), -1);
    }

    @Override
    public final void write(Writer writer) {
        writer.key = "id";
        writer.writeValue(id);
        writer.key = "cards";
        writer.writeValue(cards);
    }

    /** Cards are found again by id in the game's packets, which are read first. */
    @Override
    public final boolean read(Reader reader, GameFactory factory, Game game) {
        id = (int) reader.get("id");
        while (!cards.isEmpty()) cards.remove(0).stack = null;
        for (Reader entry : reader.readList("cards")) {
            int cardId = (int) entry.get("id");
            for (Packet packet : (Iterable<Packet>) game.getPackets()) {
                Card card = packet.find(cardId);
                if (card != null) insert(card, -1);
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return cards.toString();
    }
}
