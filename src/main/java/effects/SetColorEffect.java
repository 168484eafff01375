/*
 * A step that, when run, sets the round's current colour to the chosen one.
 */
package effects;

import game.GameAction;
import steps.Step;
import uno.CardColor;

/** Sets the colour to play. */
public final class SetColorEffect extends Step {
    public final CardColor color;

    public SetColorEffect(GameAction owner, CardColor color) {
        super(owner);
        this.color = color;
    }

    @Override
    public final void run() {
        ((uno.Game) owner.state.round).currentColor = color;
    }
}
