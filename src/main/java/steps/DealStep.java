package steps;

import cards.CardStack;
import errors.StackEmptyException;
import game.GameAction;

/** Draws the top of the draw pile onto a stack, then runs the optional Runnable. */
public final class DealStep extends Step {
    public final CardStack destination;
    public final Runnable then;

    public DealStep(GameAction owner, CardStack destination, Runnable then) {
        super(owner);
        this.destination = destination;
        this.then = then;
    }

    @Override
    public final void run() {
        try {
            destination.insert(owner.getBoard().pioche.peek(), -1);
        } catch (StackEmptyException e) {
            // nothing left to draw
        }
        if (then != null) then.run();
    }
}
