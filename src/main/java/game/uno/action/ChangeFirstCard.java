package game.uno.action;

import cards.PlayingCard;
import errors.StackEmptyException;
import game.GameAction;
import game.GameFactory;
import game.Session;
import game.State;
import moves.CardMove;
import moves.DrawMove;
import moves.InsertMove;
import persist.StateReader;
import persist.StateWriter;
import cardactions.PhaseAction;

import java.util.ArrayList;

public final class ChangeFirstCard extends GameAction {
	public int cardIndex;

	public ChangeFirstCard(final State state) {
		super(state, null);
		// The index is uniform over [0, size) of the state pile; with 40 cards it is 0 to 39, and
		// an empty pile gives 0.
		this.cardIndex = (int) (Math.random() * getBoard().state.size());
	}

	@Override
	public final void writeState(final StateWriter writer) {
		super.writeState(writer);
		// The index is persisted as "backTo" so a reload reinserts at the same position instead of
		// rolling again.
		writer.key = "backTo";
		writer.write(this.cardIndex);
	}

	@Override
	public final boolean readState(final StateReader reader, final GameFactory factory, final Session session) {
		super.readState(reader, factory, session);
		this.cardIndex = (int) reader.get("backTo");
		return true;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		// put the current top card back into the pile at the chosen position
		try {
			final PlayingCard topCard = getBoard().started.peek();
			// The old top card is inserted before the draw, so the drawn card is a different one.
			list.add(new InsertMove(parent, topCard, getBoard().state, this.cardIndex));
		} catch (StackEmptyException e) {
			e.printStackTrace();
		}
		final CardMove move = new DrawMove(parent, getBoard().started, null);
		move.duration = 500L;
		move.delay = 100L;
		list.add(move);
		return list;
	}

	@Override
	public final State createNextState() {
		return new PhaseAction(this.state.round);
	}

	@Override
	public final String getName() {
		return "ChangeFirstCard";
	}

	@Override
	public final boolean isFollowUp() {
		return true;
	}
}
