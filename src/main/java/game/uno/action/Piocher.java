/*
 * Draws into the acting player's hand as a MultiCardAction whose source is the draw pile's top
 * card and whose destination is that hand. Once a card has moved, sub-actions come from a
 * DealAction delegate on the player's hand, and the next state is a PlayCardAction that allows
 * passing.
 */
package game.uno.action;

import cards.Card;
import errors.StackEmptyException;
import game.DealAction;
import game.GameAction;
import game.GameFactory;
import game.MultiCardAction;
import game.Seat;
import game.Game;
import game.State;
import persistence.Reader;
import persistence.Writer;
import cardactions.PlayCardAction;

import java.util.ArrayList;

public final class Piocher extends MultiCardAction {
	public DealAction drawDelegate;

	public Piocher(final State state) {
		super(state);
		this.delay = 15000L;
	}

	public Piocher(final State state, final Seat seat) {
		super(state, seat);
		try {
			// The source is the top of the draw pile. If the pile is empty, sourceCards stays
			// empty and only the hand is set as the destination.
			final Card card = getBoard().pioche.peek();
			this.sourceCards.add(card);
		} catch (StackEmptyException e) {
		}
		this.destStacks.add(seat.hand);
		this.delay = 15000L;
		this.drawDelegate = new DealAction(this, getBoard(), this.player.hand);
	}

	@Override
	public final void write(final Writer writer) {
		super.write(writer);
		if (this.drawDelegate != null) {
			// The delegate's fields go into the same writer with no key of their own, unlike the
			// "delegPioche" entry used by ContreUno; read reads them back from the same reader.
			this.drawDelegate.write(writer);
		}
	}

	@Override
	public final boolean read(final Reader reader, final GameFactory factory, final Game game) {
		super.read(reader, factory, game);
		// With no player restored the delegate stays null, so createSubActions later adds nothing
		// from it.
		if (this.player != null) {
			this.drawDelegate = new DealAction(this, getBoard(), this.player.hand);
			this.drawDelegate.read(reader, factory, game);
		}
		return true;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		Object action = new ArrayList<>();
		// Returns null rather than an empty list while no card has been played.
		if (this.playedCard == null) {
			action = null;
		} else {
			if (this.drawDelegate != null) {
				((ArrayList) action).addAll(this.drawDelegate.createActions());
			}
		}
		return (ArrayList) action;
	}

	@Override
	public final State createNextState() {
		final State state = this.state;
		// The cast requires the current state to be a PlayCardAction; any other state throws
		// ClassCastException.
		final PlayCardAction current = (PlayCardAction) state;
		final PlayCardAction playCardAction = new PlayCardAction(state.round);
		playCardAction.canPass = true;
		// unoCalled is only carried forward when it was already true.
		if (current.unoCalled) {
			playCardAction.unoCalled = true;
		}
		return playCardAction;
	}

	@Override
	public final String getName() {
		return "Piocher";
	}
}
