package game.uno.action;

import game.GameAction;
import game.Seat;
import game.State;
import steps.DealStep;
import steps.Step;
import cardactions.CardPlayedAction;

import java.util.ArrayList;

public final class Distribuer extends GameAction {
	public Distribuer(final State state) {
		super(state, null);
	}

	public Distribuer(final State state, final Seat seat) {
		super(state, seat);
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		final int playerCount = this.getBoard().getPlayerCount();
		// seven cards each, dealt one at a time around the table starting after the dealer
		Seat seat = this.state.round.dealer;
		for (int i = 0; i < 7; ++i) {
			for (int j = 0; j < playerCount; ++j) {
				seat = this.getBoard().nextSeat(seat);
				final Step move = new DealStep(parent, seat.hand, null);
				move.duration = 500L;
				move.delay = 100L;
				list.add(move);
			}
		}
		// Added after every hand is dealt. The card drawn onto the discard pile carries TaskRunnable mode
		// 0, which copies its colour into currentColor.
		final Step firstCardMove = new DealStep(parent, this.getBoard().defausse, new TaskRunnable(this, 0));
		firstCardMove.duration = 500L;
		firstCardMove.delay = 100L;
		list.add(firstCardMove);
		return list;
	}

	@Override
	public final State createNextState() {
		return new CardPlayedAction(this.state.round);
	}

	@Override
	public final String getName() {
		return "Distribuer";
	}

	@Override
	public final boolean isFollowUp() {
		return true;
	}

	@Override
	public final String toString() {
		return "Distribuer";
	}
}
