package effects;

import game.GameAction;
import steps.Step;

/**
 * Mode 0 is the uno call, which PlayCardEffect reads from its PlayCard; mode 1 is a counter-uno,
 * after which no counter is offered.
 */
public final class UnoEffect extends Step {
    public final int mode;

    public UnoEffect(GameAction owner, int mode) {
        super(owner);
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 1) {
            ((uno.Game) owner.state.round).canCounter = false;
        }
    }
}
