/*
 * One step that inserts a given card into a destination stack at a fixed index when run. The index
 * is kept from construction, and -1 means on top.
 */
package steps;

import cards.Card;
import cards.CardStack;
import game.GameAction;

/** Moves a card onto a stack at an index, -1 on top. */
public class MoveStep extends Step {
    public final Card card;
    public final CardStack destination;
    public final int index;

    public MoveStep(GameAction owner, Card card, CardStack destination) {
        // The shorter form always puts the card on top.
        this(owner, card, destination, -1);
    }

    public MoveStep(GameAction owner, Card card, CardStack destination, int index) {
        super(owner);
        this.card = card;
        this.destination = destination;
        this.index = index;
    }

    @Override
    public void run() {
        // The stack's insert decides how the index is treated.
        destination.insert(card, index);
    }
}
