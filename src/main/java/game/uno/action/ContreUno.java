package game.uno.action;

import effects.UnoEffect;
import game.DealAction;
import game.GameAction;
import game.GameFactory;
import game.Seat;
import game.Session;
import game.State;
import persist.StateReader;
import persist.StateWriter;
import cardactions.PhaseAction;
import cardactions.PlayCardAction;

import java.util.ArrayList;

public final class ContreUno extends GameAction {
	public DealAction pioche;

	public ContreUno(final State state) {
		super(state, null);
	}

	public ContreUno(final State state, final Seat seat) {
		super(state, seat);
		final uno.Game game = (uno.Game) state.round;
		this.pioche = new DealAction(this, getBoard(), game.rounds.destStack);
	}

	@Override
	public final void writeState(final StateWriter writer) {
		super.writeState(writer);
		if (this.pioche != null) {
			writer.key = "delegPioche";
			writer.write(this.pioche);
		}
	}

	@Override
	public final boolean readState(final StateReader reader, final GameFactory factory, final Session session) {
		super.readState(reader, factory, session);
		if (reader.has("delegPioche")) {
			reader.readInto(this.pioche = new DealAction(this, getBoard(), this.seat.hand), "delegPioche");
		}
		return true;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		// The UnoEffect is queued before the dealt cards.
		list.add(new UnoEffect(parent, 1));
		if (this.pioche != null) {
			// The amount is fixed at 2 and set just before createActions, so the dealt moves use
			// it.
			this.pioche.amount = 2;
			list.addAll(this.pioche.createActions());
		}
		return list;
	}

	@Override
	public final State createNextState() {
		final State current = this.state;
		State nextState = null;
		// When the current state is a PlayCardAction, its canPass flag carries over to the new
		// one.
		if (current instanceof PlayCardAction) {
			final PlayCardAction playCardAction = new PlayCardAction(current.round);
			nextState = playCardAction;
			playCardAction.canPass = ((PlayCardAction) current).canPass;
		}
		// This test runs second, so a state matching both types ends up as PhaseAction.
		if (current instanceof PhaseAction) {
			nextState = new PhaseAction(current.round);
		}
		// Any other current state has no defined follow-up and stops the action with an exception.
		if (nextState == null) {
			throw new RuntimeException("ActionContreUno next state undefined");
		}
		return nextState;
	}

	@Override
	public final String getName() {
		return "ContreUno";
	}
}
