package control;

import android.content.Context;

import errors.ActionException;
import game.GameAction;

/** Plays a player's actions on the state that offers them. */
public final class PlayerController {
    public final Context context;

    public PlayerController(Context context) {
        this.context = context;
    }

    public final void execute(GameAction action) throws ActionException {
        action.state.playAction(action);
    }
}
