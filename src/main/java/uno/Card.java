package uno;

import game.Game;
import game.GameFactory;
import persistence.Reader;
import persistence.Writer;

/** Values 0-9 are numbers, 10 skip, 11 reverse, 12 draw two, 13 wild and 14 wild draw four. */
public final class Card extends cards.Card {
    public int value;
    public CardColor color;

    public Card(int value, CardColor color) {
        this.value = value;
        this.color = color;
    }

    /**
     * Playable on top by the current colour (NONE falls back to the top card's colour), by value,
     * or when wild.
     */
    public static boolean matches(Card card, Card top, CardColor currentColor) {
        CardColor color = currentColor == CardColor.NONE ? top.color : currentColor;
        return card.color == CardColor.NONE || card.color == color || card.value == top.value;
    }

    @Override
    public final void write(Writer writer) {
        super.write(writer);
        writer.key = "value";
        writer.writeValue(value);
        writer.key = "color";
        writer.writeValue(color);
    }

    @Override
    public final boolean read(Reader reader, GameFactory factory, Game game) {
        super.read(reader, factory, game);
        value = (int) reader.get("value");
        color = CardColor.valueOf((String) reader.get("color"));
        return true;
    }

    @Override
    public final String toString() {
        return color + " " + value;
    }
}
