package game.uno.action;

import cards.CardStack;
import effects.PlayCardEffect;
import effects.UnoEffect;
import errors.StackEmptyException;
import game.GameAction;
import game.GameFactory;
import game.MultiCardAction;
import game.Seat;
import game.Game;
import game.State;
import persistence.Reader;
import persistence.Writer;
import cardactions.CardPlayedAction;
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
		// Every card in the hand is a candidate source, and all of them go to the discard pile.
		// canAcceptCard and canDropCard narrow this to cards that match.
		this.sourceCards.addAll(seat.hand.cards);
		this.destStacks.add(this.getBoard().defausse);
		this.sameDestination = true;
		this.delay = 15000L;
	}

	@Override
	public final void write(final Writer writer) {
		super.write(writer);
		writer.key = "uno";
		// The uno flag is always written, so read reads "uno" unconditionally.
		writer.writeValue(this.uno);
	}

	@Override
	public final boolean read(final Reader reader, final GameFactory factory, final Game game) {
		super.read(reader, factory, game);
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
		// Only values 13 and 14 lead to PhaseAction 0 (ChooseColor). Every other value goes
		// straight to CardPlayedAction.
		if (value == 13 || value == 14) {
			choiceNeeded = true;
		}
		if (choiceNeeded) {
			return new PhaseAction(this.state.round, 0);
		}
		return new CardPlayedAction(this.state.round);
	}

	@Override
	public final String getName() {
		return "PlayCard";
	}

	@Override
	public final boolean canAcceptCard(final Seat seat, final cards.Card card) {
		// isPlayable runs first, and because && short-circuits, the base checks run only for cards
		// that match.
		return this.isPlayable(card) && super.canAcceptCard(seat, card);
	}

	@Override
	public final boolean canDropCard(final Seat seat, final cards.Card card, final CardStack stack, final int index) {
		return this.isPlayable(card) && super.canDropCard(seat, card, stack, index);
	}

	// a card may be played if it matches the top of the discard pile; an empty pile accepts anything
	public final boolean isPlayable(final cards.Card card) {
		final uno.Game game = (uno.Game) this.state.round;
		final Card unoCard = (Card) card;
		try {
			return Card.matches(unoCard, (Card) this.getBoard().defausse.peek(), game.currentColor);
		} catch (StackEmptyException e) {
			return true;
		}
	}
}
