/*
 * Keeps options in insertion order and finds one by a linear search on id, with the first match
 * winning. Writes each value under its id as a string key. Reading parses each key back to an int
 * and sets the value only of an option that is already listed.
 */
package options;

import game.Game;
import game.GameFactory;
import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;
import summary.OptionSummary;

import java.util.ArrayList;

/** Options looked up by their id; written as their values under their ids. */
public final class OptionList implements Persistent {
    public final ArrayList<Option> options = new ArrayList<>();
    public OptionSummary summary;

    /** A null option is skipped. */
    public final void add(Option option) {
        if (option != null) options.add(option);
    }

    public final Option get(int id) {
        for (Option option : options) {
            if (option.id == id) return option;
        }
        return null;
    }

    @Override
    public final void write(Writer writer) {
        for (Option option : options) {
            writer.key = "" + option.id;
            writer.writeValue(option.value);
        }
    }

    @Override
    public final boolean read(Reader reader, GameFactory factory, Game game) {
        for (String key : reader.keys()) {
            // A key that does not parse as an int throws NumberFormatException; a key with no
            // matching option is ignored.
            Option option = get(Integer.parseInt(key));
            if (option != null) option.value = reader.get(key);
        }
        return true;
    }
}
