/*
 * Handles a counter-uno call by adding a UnoEffect with mode 1 and, when a draw delegate exists, a
 * two-card draw, then returns to the same kind of state it came from. The seat constructor aims
 * the delegate at uno.Game.lastPlayer's hand; the state-only constructor leaves it null until
 * read.
 */
package game.uno.action;

import effects.UnoEffect;
import game.DealAction;
import game.GameAction;
import game.GameFactory;
import game.Seat;
import game.Game;
import game.State;
import persistence.Reader;
import persistence.Writer;
import cardactions.CardPlayedAction;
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
		this.pioche = new DealAction(this, getBoard(), game.lastPlayer.hand);
	}

	@Override
	public final void write(final Writer writer) {
		super.write(writer);
		if (this.pioche != null) {
			writer.key = "delegPioche";
			writer.writeValue(this.pioche);
		}
	}

	@Override
	public final boolean read(final Reader reader, final GameFactory factory, final Game game) {
		super.read(reader, factory, game);
		if (reader.has("delegPioche")) {
			// Built after super.read so this.player is already restored; the saved delegate data
			// is then read into it from "delegPioche".
			reader.readInto(this.pioche = new DealAction(this, getBoard(), this.player.hand), "delegPioche");
		}
		return true;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		list.add(new UnoEffect(parent, 1));
		if (this.pioche != null) {
			// The amount is set just before createActions, so every call asks for exactly 2 cards.
			this.pioche.amount = 2;
			list.addAll(this.pioche.createActions());
		}
		return list;
	}

	@Override
	public final State createNextState() {
		final State current = this.state;
		State nextState = null;
		if (current instanceof PlayCardAction) {
			final PlayCardAction playCardAction = new PlayCardAction(current.round);
			nextState = playCardAction;
			// canPass is carried over so a player who could pass before the call still can.
			playCardAction.canPass = ((PlayCardAction) current).canPass;
		}
		// This test runs second, so a state matching both types ends up as CardPlayedAction.
		if (current instanceof CardPlayedAction) {
			nextState = new CardPlayedAction(current.round);
		}
		if (nextState == null) {
			// Thrown when the current state is neither PlayCardAction nor CardPlayedAction.
			throw new RuntimeException("ActionContreUno next state undefined");
		}
		return nextState;
	}

	@Override
	public final String getName() {
		return "ContreUno";
	}
}
