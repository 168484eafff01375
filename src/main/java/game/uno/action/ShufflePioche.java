package game.uno.action;

import game.GameAction;
import game.GameFactory;
import game.Session;
import game.State;
import moves.CardMove;
import moves.ShuffleMove;
import persist.StateReader;
import persist.StateWriter;
import states.ChoiceState;

import java.util.ArrayList;

public final class ShufflePioche extends GameAction {
	public final ArrayList order;

	public ShufflePioche(final State state) {
		super(state, null);
		// The order is computed once, from the table's state pile at construction. It is persisted
		// as "newOrder" so a reload replays the same arrangement.
		this.order = new ArrayList<>();
		final ArrayList list = new ArrayList<>();
		com.bumptech.glide.c_2.X(state.round.getTable().state.cards, list);
		this.order.addAll(list);
	}

	@Override
	public final void writeState(final StateWriter writer) {
		super.writeState(writer);
		writer.key = "newOrder";
		writer.write(this.order);
	}

	@Override
	public final boolean readState(final StateReader reader, final GameFactory factory, final Session session) {
		// Clearing first means reading twice does not duplicate cards. Cards are resolved by id to
		// the board's instances before super.readState runs.
		this.order.clear();
		for (final StateReader entry : (Iterable<StateReader>) reader.getList("newOrder")) {
			final int intValue = (int) entry.get("id");
			this.order.add(this.getBoard().getCard(intValue));
		}
		super.readState(reader, factory, session);
		return false;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		final CardMove move = new ShuffleMove(parent, this.state.round.getTable().state, this.order);
		// Zero duration and delay apply the new order immediately.
		move.duration = 0L;
		move.delay = 0L;
		list.add(move);
		return list;
	}

	@Override
	public final State createNextState() {
		return new ChoiceState(this.state.round, 1);
	}

	@Override
	public final void copyStateFrom(final GameAction action) {
		final ShufflePioche shufflePioche = (ShufflePioche) action;
		// The entries are copied into this action's own list, so later changes to the other
		// action's list do not affect this one.
		this.order.clear();
		this.order.addAll(shufflePioche.order);
	}

	@Override
	public final String getName() {
		return "ShufflePioche";
	}

	@Override
	public final boolean isFollowUp() {
		return true;
	}
}
