package persistence;

import game.Game;
import game.GameFactory;

/**
 * An object that writes its fields to a Writer and reads them back from a Reader.
 */
public interface Persistent {
    void write(Writer writer);

    boolean read(Reader reader, GameFactory factory, Game game);
}
