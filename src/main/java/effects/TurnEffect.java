package effects;

import game.GameAction;
import steps.Step;

/** Mode 0 hands the turn to the next seat in the direction of play, mode 1 reverses it. */
public final class TurnEffect extends Step {
    public final int mode;

    public TurnEffect(GameAction owner, int mode) {
        super(owner);
        this.mode = mode;
    }

    @Override
    public final void run() {
        uno.Game round = (uno.Game) owner.state.round;
        if (mode == 0) {
            round.turnSeat = round.getTable().nextSeat(round.turnSeat, round.clockwise);
        } else {
            round.clockwise = !round.clockwise;
        }
    }
}
