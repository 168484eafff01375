package game.uno.action;

import effects.TurnEffect;
import game.DealAction;
import game.FinalState;
import game.GameAction;
import game.GameFactory;
import game.Seat;
import game.Game;
import game.State;
import persistence.Reader;
import persistence.Writer;
import cardactions.PlayCardAction;
import uno.Card;

import java.util.ArrayList;
import java.util.Iterator;

public final class ApplyCardEffect extends GameAction {
	public Card card;
	public DealAction drawDelegate;

	/**
	 * With only a state, card and drawDelegate stay null until read fills them from saved
	 * data.
	 */
	public ApplyCardEffect(final State state) {
		super(state, null);
	}

	public ApplyCardEffect(final State state, final Seat seat, final Card card) {
		super(state, seat);
		this.card = card;
		// The delegate deals into this seat's own hand; createSubActions sets how many cards it
		// deals.
		this.drawDelegate = new DealAction(this, getBoard(), this.player.hand);
	}

	@Override
	public final void write(final Writer writer) {
		super.write(writer);
		// Both keys are written only when set, and read checks has() for each, so a missing
		// key leaves the field null.
		if (this.card != null) {
			writer.key = "card";
			writer.writeValue(this.card);
		}
		if (this.drawDelegate != null) {
			writer.key = "delegPioche";
			writer.writeValue(this.drawDelegate);
		}
	}

	@Override
	public final boolean read(final Reader reader, final GameFactory factory, final Game game) {
		super.read(reader, factory, game);
		if (reader.has("card")) {
			// The card is looked up by id on the board, so the field refers to the board's own
			// instance, not a copy.
			final int intValue = (int) reader.child("card").get("id");
			this.card = (Card) getBoard().findCard(intValue);
		}
		if (reader.has("delegPioche")) {
			// This runs after super.read, because the rebuilt delegate needs this.player to be
			// restored first.
			reader.readInto(this.drawDelegate = new DealAction(this, getBoard(), this.player.hand), "delegPioche");
		}
		return true;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		final ArrayList list = new ArrayList<>();
		int drawCount = 0;
		switch (this.card.value) {
			// Value 12 sets drawCount and falls through into case 14, so both add one
			// TurnEffect(0) and a deal: 2 cards for 12, 4 for 14.
			case 12:
				drawCount = 2;
			case 14:
				list.add(new TurnEffect(parent, 0));
				if (this.drawDelegate != null) {
					this.drawDelegate.amount = ((this.card.value != 12) ? 4 : drawCount);
					list.addAll(this.drawDelegate.createActions());
				}
				break;
			case 11:
				list.add(new TurnEffect(parent, 1));
				// A second TurnEffect(0) follows the TurnEffect(1) only when there are more than
				// two players.
				if (getBoard().getPlayerCount() > 2) {
					list.add(new TurnEffect(parent, 0));
				}
				break;
			case 13:
				list.add(new TurnEffect(parent, 0));
				break;
			case 10:
				list.add(new TurnEffect(parent, 0));
				list.add(new TurnEffect(parent, 0));
				break;
			default:
				list.add(new TurnEffect(parent, 0));
				break;
		}
		return list;
	}

	@Override
	public final State createNextState() {
		final uno.Game game = (uno.Game) this.state.round;
		// the round is over as soon as one player has an empty hand
		boolean handEmpty = false;
		final Iterator iterator = game.getTable().seats.iterator();
		while (iterator.hasNext()) {
			if (((Seat) iterator.next()).hand.size() == 0) {
				handEmpty = true;
				break;
			}
		}
		if (handEmpty) {
			return new FinalState(game);
		}
		return new PlayCardAction(game);
	}

	@Override
	public final String getName() {
		return "ApplyCardEffect";
	}
}
