package steps;

import cards.Card;
import cards.CardStack;
import game.GameAction;

import java.util.List;

/** Puts a stack's cards in the given order, the last one on top. */
public final class ShuffleStep extends Step {
    public final CardStack stack;
    public final List order;

    public ShuffleStep(GameAction owner, CardStack stack, List order) {
        super(owner);
        this.stack = stack;
        this.order = order;
    }

    @Override
    public final void run() {
        for (Card card : (List<Card>) order) stack.insert(card, -1);
    }
}
