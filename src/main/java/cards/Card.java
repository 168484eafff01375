package cards;

import game.Game;
import game.GameFactory;
import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

/**
 * A card of the game. Its id is its number in the packet that owns it; stack is where it lies.
 * Written as a reference: its id, and its text as "v".
 */
public class Card implements Persistent {
    public int id;
    public CardStack stack;

    /** Makes this card one of the packet's, at index (-1 last), numbered by the packet's size. */
    public final void addTo(Packet packet, int index) {
        id = packet.cards.size();
        packet.cards.add(index < 0 ? packet.cards.size() : index, this);
    }

    @Override
    public void write(Writer writer) {
        writer.key = "id";
        writer.writeValue(id);
        writer.key = "v";
        writer.writeValue(toString());
    }

    @Override
    public boolean read(Reader reader, GameFactory factory, Game game) {
        id = (int) reader.get("id");
        return true;
    }
}
