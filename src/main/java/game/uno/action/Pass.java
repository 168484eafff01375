/*
 * Ends a turn without playing: one TurnEffect with mode 0, then a new PlayCardAction; both
 * constructors set delay to 15000.
 */
package game.uno.action;

import effects.TurnEffect;
import game.GameAction;
import game.Seat;
import game.State;
import cardactions.PlayCardAction;

import java.util.ArrayList;

public final class Pass extends GameAction {
	public Pass(final State state) {
		super(state, null);
		this.delay = 15000L;
	}

	public Pass(final State state, final Seat seat) {
		super(state, seat);
		this.delay = 15000L;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		list.add(new TurnEffect(parent, 0));
		return list;
	}

	@Override
	public final State createNextState() {
		// Unlike Piocher, canPass and unoCalled are not set on the new state.
		return new PlayCardAction(this.state.round);
	}

	@Override
	public final String getName() {
		return "Pass";
	}
}
