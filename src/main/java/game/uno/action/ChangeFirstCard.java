/*
 * Puts the discard pile's top card back into the draw pile at a stored index, then adds a DealStep
 * aimed at the discard pile, and hands off to CardPlayedAction. The index is drawn once in the
 * constructor and saved under "backTo", so a reloaded action reuses the same position.
 */
package game.uno.action;

import cards.Card;
import errors.StackEmptyException;
import game.GameAction;
import game.GameFactory;
import game.Game;
import game.State;
import steps.DealStep;
import steps.MoveStep;
import steps.Step;
import persistence.Reader;
import persistence.Writer;
import cardactions.CardPlayedAction;

import java.util.ArrayList;

public final class ChangeFirstCard extends GameAction {
	public int cardIndex;

	public ChangeFirstCard(final State state) {
		super(state, null);
		// The index is uniform over [0, size) of the draw pile; with 40 cards it is 0 to 39, and
		// an empty pile gives 0.
		this.cardIndex = (int) (Math.random() * getBoard().pioche.size());
	}

	@Override
	public final void write(final Writer writer) {
		super.write(writer);
		writer.key = "backTo";
		writer.writeValue(this.cardIndex);
	}

	@Override
	public final boolean read(final Reader reader, final GameFactory factory, final Game game) {
		super.read(reader, factory, game);
		// This overwrites the random index that the state-only constructor drew, so the saved
		// position wins after a reload.
		this.cardIndex = (int) reader.get("backTo");
		return true;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		// put the current top card back into the pile at the chosen position
		try {
			final Card topCard = getBoard().defausse.peek();
			list.add(new MoveStep(parent, topCard, getBoard().pioche, this.cardIndex));
		} catch (StackEmptyException e) {
			e.printStackTrace();
		}
		final Step move = new DealStep(parent, getBoard().defausse, null);
		// These timings match the dealing steps in Distribuer: duration 500, delay 100.
		move.duration = 500L;
		move.delay = 100L;
		list.add(move);
		return list;
	}

	@Override
	public final State createNextState() {
		return new CardPlayedAction(this.state.round);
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
