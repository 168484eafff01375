package dragdrop;

import android.os.Handler;
import android.os.Looper;

import animation.Animation;

import control.PlayerController;
import errors.ActionException;
import game.FinalState;
import game.Game;
import game.GameAction;
import game.PlayerKind;
import game.Seat;
import game.State;
import listener.GameListener;
import render.BaseRenderer;
import steps.Step;
import steps.StepListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's listener. On the main looper it goes on with each action after its step's delay and
 * duration, plays follow-up actions after their delay and bot seats' actions through the game's
 * BotStrategy, and opens the next round after a finished one.
 */
public final class StepAnimator implements GameListener, StepListener {
    public static final long BOT_DELAY = 1000;
    public final Game game;
    public final PlayerController controller;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Shows each step as an animation of its delay and duration, when there is a screen. */
    public BaseRenderer renderer;
    /** Told of every change, so a view can show it. */
    public Runnable onChange;

    public StepAnimator(Game game, PlayerController controller) {
        this.game = game;
        this.controller = controller;
    }

    @Override
    public final void onStep(Step step) {
        if (renderer != null) renderer.animation = new Animation(step.delay, step.duration);
        changed();
        handler.postDelayed(() -> {
            step.finished = true;
            step.owner.advance();
        }, step.delay + step.duration);
    }

    @Override
    public final void onStateEntered(State state, List actions) {
        changed();
        if (state instanceof FinalState) {
            handler.postDelayed(game::step, BOT_DELAY);
            return;
        }
        ArrayList<Seat> bots = new ArrayList<>();
        for (GameAction action : (List<GameAction>) actions) {
            if (action.isFollowUp()) {
                handler.postDelayed(() -> play(state, action), action.delay);
            } else if (action.player != null && action.player.profile.getEffectiveType() == PlayerKind.BOT
                    && !bots.contains(action.player)) {
                bots.add(action.player);
                handler.postDelayed(() -> play(state, game.setup.choose(state, action.player)), BOT_DELAY);
            }
        }
    }

    /** Plays the action if its state is still the one in play. */
    public final void play(State state, GameAction action) {
        if (action == null || game.getCurrentRound() == null || game.getCurrentRound().getState() != state) return;
        try {
            controller.execute(action);
        } catch (ActionException e) {
            // another seat played first
        }
    }

    public final void changed() {
        if (onChange != null) onChange.run();
    }

    @Override
    public final void onParamChanged(String param, String value) {
        changed();
    }

    @Override
    public final void onRoundStarted(uno.Game round) {
        changed();
    }

    @Override
    public final void onStateChanged() {
        changed();
    }

    @Override
    public final void onActiveSeat(Seat seat) {
        changed();
    }

    @Override
    public final void onActionPlayed(GameAction action) {
        changed();
    }
}
