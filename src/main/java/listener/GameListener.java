package listener;

import game.GameAction;
import game.Seat;
import game.State;

import java.util.List;

/** Hears what a game, its rounds and their states do. */
public interface GameListener {
    void onParamChanged(String param, String value);

    void onRoundStarted(uno.Game round);

    void onStateChanged();

    void onStateEntered(State state, List actions);

    void onActiveSeat(Seat seat);

    void onActionPlayed(GameAction action);
}
