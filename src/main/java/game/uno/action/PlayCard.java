package game.uno.action;

import cards.CardStack;
import cards.PlayingCard;
import effects.PlayCardEffect;
import effects.UnoEffect;
import errors.StackEmptyException;
import game.GameAction;
import game.GameFactory;
import game.MultiCardAction;
import game.Seat;
import game.Session;
import game.State;
import persist.StateReader;
import persist.StateWriter;
import states.ChoiceState;
import cardactions.PhaseAction;
import cardactions.PlayCardAction;
import uno.Card;

import java.util.ArrayList;

public final class PlayCard extends MultiCardAction {
	public boolean uno;

	public PlayCard(final State state) {
		super(state, null);
	}

	public PlayCard(final State state, final Seat seat) {
		super(state, seat);
		// Every card in the hand is a candidate source, and all of them go to started.
		// canAcceptCard and canDropCard narrow this to cards that match.
		this.sourceCards.addAll(seat.hand.cards);
		this.destStacks.add(this.getBoard().started);
		this.sameDestination = true;
		this.delay = 15000L;
	}

	@Override
	public final void writeState(final StateWriter writer) {
		super.writeState(writer);
		writer.key = "uno";
		// The uno flag is always written, so readState reads "uno" unconditionally.
		writer.write(this.uno);
	}

	@Override
	public final boolean readState(final StateReader reader, final GameFactory factory, final Session session) {
		super.readState(reader, factory, session);
		this.uno = (boolean) reader.get("uno");
		return false;
	}

	@Override
	public final ArrayList createSubActions(final GameAction parent) {
		Object action = null;
		// Returns null when no card was played, as Piocher does.
		if (this.playedCard == null) {
			action = null;
		} else {
			action = new ArrayList<>();
			final PlayCardAction current = (PlayCardAction) this.state;
			// When uno is set, the UnoEffect is queued ahead of PlayCardEffect, so it applies
			// before the played card's effect.
			if (this.uno) {
				((ArrayList) action).add(new UnoEffect(parent, 0));
			}
			((ArrayList) action).add(new PlayCardEffect(parent, this.playedCard, this.playedDestination));
		}
		return (ArrayList) action;
	}

	@Override
	public final State createNextState() {
		// A play onto the same stack keeps the turn: a fresh PlayCardAction inherits canPass, and
		// uno is recorded as unoCalled.
		if (this.playedSameStack) {
			final PlayCardAction playCardAction = (PlayCardAction) this.state;
			final State state = this.state;
			final PlayCardAction next = new PlayCardAction(state.round);
			next.canPass = playCardAction.canPass;
			if (this.uno) {
				next.unoCalled = true;
			}
			return next;
		}
		final int value = ((Card) this.playedCard).value;
		boolean choiceNeeded = false;
		// Only values 13 and 14 lead to ChoiceState 0. Every other value goes straight to
		// PhaseAction.
		if (value == 13 || value == 14) {
			choiceNeeded = true;
		}
		if (choiceNeeded) {
			return new ChoiceState(this.state.round, 0);
		}
		return new PhaseAction(this.state.round);
	}

	@Override
	public final String getName() {
		return "PlayCard";
	}

	@Override
	public final boolean canAcceptCard(final Seat seat, final PlayingCard card) {
		// isPlayable runs first, and because && short-circuits, the base checks run only for cards
		// that match.
		return this.isPlayable(card) && super.canAcceptCard(seat, card);
	}

	@Override
	public final boolean canDropCard(final Seat seat, final PlayingCard card, final CardStack stack, final int index) {
		return this.isPlayable(card) && super.canDropCard(seat, card, stack, index);
	}

	// a card may be played if it matches the top of the discard pile; an empty pile accepts anything
	public final boolean isPlayable(final PlayingCard card) {
		final uno.Game game = (uno.Game) this.state.round;
		final Card unoCard = (Card) card;
		try {
			return Card.matches(unoCard, (Card) this.getBoard().started.peek(), game.currentColor);
		} catch (StackEmptyException e) {
			return true;
		}
	}
}
