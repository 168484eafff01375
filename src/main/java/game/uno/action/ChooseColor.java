package game.uno.action;

import effects.SetColorEffect;
import game.GameAction;
import game.GameFactory;
import game.Seat;
import game.Session;
import game.State;
import persist.StateReader;
import persist.StateWriter;
import cardactions.PhaseAction;
import uno.CardColor;

import java.util.ArrayList;

public final class ChooseColor extends GameAction {
	public CardColor color;

	public ChooseColor(final State state) {
		super(state, null);
		// Both constructors set the same delay, so the two ways of building this action wait
		// equally long.
		this.delay = 15000L;
	}

	public ChooseColor(final State state, final Seat seat) {
		super(state, seat);
		this.delay = 15000L;
	}

	@Override
	public final void writeState(final StateWriter writer) {
		super.writeState(writer);
		// With no colour chosen, nothing is written, and readState then leaves color null.
		if (this.color != null) {
			writer.key = "color";
			writer.write(this.color);
		}
	}

	@Override
	public final boolean readState(final StateReader reader, final GameFactory factory, final Session session) {
		super.readState(reader, factory, session);
		if (reader.has("color")) {
			// The saved text must match a CardColor constant name, or valueOf throws
			// IllegalArgumentException.
			this.color = CardColor.valueOf((String) reader.get("color"));
		}
		return true;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		// Exactly one effect is queued, carrying whatever colour is set, null included.
		list.add(new SetColorEffect(parent, this.color));
		return list;
	}

	@Override
	public final State createNextState() {
		return new PhaseAction(this.state.round);
	}

	@Override
	public final String getName() {
		return "ChooseColor";
	}
}
