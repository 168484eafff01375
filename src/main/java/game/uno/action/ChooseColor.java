/*
 * Turns the colour picked after a wild card into a SetColorEffect, then moves on to
 * CardPlayedAction; both constructors set delay to 15000.
 */
package game.uno.action;

import effects.SetColorEffect;
import game.GameAction;
import game.GameFactory;
import game.Seat;
import game.Game;
import game.State;
import persistence.Reader;
import persistence.Writer;
import cardactions.CardPlayedAction;
import uno.CardColor;

import java.util.ArrayList;

public final class ChooseColor extends GameAction {
	public CardColor color;

	public ChooseColor(final State state) {
		super(state, null);
		this.delay = 15000L;
	}

	public ChooseColor(final State state, final Seat seat) {
		super(state, seat);
		this.delay = 15000L;
	}

	@Override
	public final void write(final Writer writer) {
		super.write(writer);
		// With no colour chosen, nothing is written, and read then leaves color null.
		if (this.color != null) {
			writer.key = "color";
			writer.writeValue(this.color);
		}
	}

	@Override
	public final boolean read(final Reader reader, final GameFactory factory, final Game game) {
		super.read(reader, factory, game);
		if (reader.has("color")) {
			// valueOf needs the exact enum constant name and throws IllegalArgumentException for
			// any other string.
			this.color = CardColor.valueOf((String) reader.get("color"));
		}
		return true;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		// If no colour was ever set, null is passed straight to the effect.
		list.add(new SetColorEffect(parent, this.color));
		return list;
	}

	@Override
	public final State createNextState() {
		return new CardPlayedAction(this.state.round);
	}

	@Override
	public final void copyStateFrom(final GameAction action) {
		// Only color is copied; the cast throws ClassCastException if the other action is not a
		// ChooseColor.
		this.color = ((ChooseColor) action).color;
	}

	@Override
	public final String getName() {
		return "ChooseColor";
	}
}
