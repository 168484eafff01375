package game.uno.action;

import game.GameAction;
import game.GameFactory;
import game.Game;
import game.State;
import steps.ShuffleStep;
import steps.Step;
import persistence.Reader;
import persistence.Writer;
import cardactions.PhaseAction;

import util.Helpers;

import java.util.ArrayList;

public final class ShufflePioche extends GameAction {
	public final ArrayList order;

	public ShufflePioche(final State state) {
		super(state, null);
		// The order is computed once, from the table's draw pile at construction. It is persisted
		// as "newOrder" so a reload replays the same arrangement.
		this.order = new ArrayList<>();
		final ArrayList list = new ArrayList<>();
		Helpers.shuffleInto(state.round.getTable().pioche.cards, list);
		this.order.addAll(list);
	}

	@Override
	public final void write(final Writer writer) {
		super.write(writer);
		writer.key = "newOrder";
		writer.writeValue(this.order);
	}

	@Override
	public final boolean read(final Reader reader, final GameFactory factory, final Game game) {
		// Clearing first means reading twice does not duplicate cards. Cards are resolved by id to
		// the board's instances before super.read runs.
		this.order.clear();
		for (final Reader entry : (Iterable<Reader>) reader.readList("newOrder")) {
			final int intValue = (int) entry.get("id");
			this.order.add(this.getBoard().findCard(intValue));
		}
		super.read(reader, factory, game);
		return false;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		final Step move = new ShuffleStep(parent, this.state.round.getTable().pioche, this.order);
		// Zero duration and delay apply the new order immediately.
		move.duration = 0L;
		move.delay = 0L;
		list.add(move);
		return list;
	}

	@Override
	public final State createNextState() {
		return new PhaseAction(this.state.round, 1);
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
