/*
 * Runs one game action as a queue of steps and then moves the round on to the next state. start
 * builds the queue once through createSubActions and calls advance, which takes one step from the
 * front per call. When the game has listeners, each of them is handed the step and advance stops
 * there. Otherwise the step is marked finished and its owner is advanced straight away. Once the
 * queue is empty and the action's state is still the round's current state, advance builds the
 * successor with createNextState and switches the round to it, guarded by completed.
 */
package game;

import cards.Card;
import cards.CardStack;

import dragdrop.StepAnimator;

import game.uno.action.ApplyCardEffect;

import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

import steps.Step;
import steps.StepListener;

import util.GameLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class GameAction implements Persistent {
    public final State state;
    public Seat player;
    public boolean completed;
    public long delay;
    /**
     * Pending steps, filled by start and consumed from the front by advance.
     */
    public List<Step> actions;
    public boolean started;

    public GameAction(State state, Seat player) {
        completed = false;
        this.player = player;
        this.state = state;
        delay = 1000;
    }

    @Override
    public void write(Writer writer) {
        writer.key = "name";
        writer.writeValue(getName());
        if (player != null) {
            writer.key = "player";
            writer.writeValue(player.position);
        }
    }

    @Override
    public boolean read(Reader reader, GameFactory factory, Game game) {
        if (reader.has("player")) {
            int pos = (int) reader.get("player");
            player = getBoard().findSeat(pos);
        }
        // Restores only the seat, looked up on the table by its stored position; the seat stays
        // unchanged when no position was written.
        return false;
    }

    public abstract State createNextState();

    public abstract String getName();

    public void copyStateFrom(GameAction gameAction) {}

    public boolean equalsAction(GameAction other) {
        // Actions of different classes never match, and two seatless actions of one class always
        // do; otherwise both seats must share a position.
        if (getClass() != other.getClass()) {
            return false;
        } else if (player == null && other.player == null) {
            return true;
        } else if (player == null || other.player == null) {
            return false;
        }
        return player.position == other.player.position;
    }

    public final void start() {
        if (started) {
            return;
        }
        GameLog.log("CGCore", "Action starting " + this.getClass());
        // A null step list is replaced by an empty one, so advance goes straight to completing the
        // action.
        actions = createSubActions(this);
        if (actions == null) {
            actions = new ArrayList();
        }
        started = true;
        advance();
    }

    public abstract ArrayList createSubActions(GameAction action);

    /** Runs the next pending step, or finishes the action and switches state once none are left. */
    public final void advance() {
        long history = 0;
        if (actions.size() > 0) {
            Step action = actions.remove(0);
            // A step already executed is dropped from the queue without notifying anyone.
            if (!action.executed) {
                action.executed = true;
                action.run();
            } else {
                return;
            }
            ArrayList history2 = action.owner.state.round.game.listeners;
            if (history2.size() != 0) {
                Iterator it = history2.iterator();
                while (it.hasNext()) {
                    ((StepAnimator) ((StepListener) it.next())).onStep(action);
                }
                history = 1;
            }
            // With no listeners the next step runs at once through the owner; e.g. two queued
            // steps run on two nested calls, and a third call completes the action.
            if (history == 0 && !action.finished) {
                action.finished = true;
                action.owner.advance();
                return;
            }
            return;
        }
        State state = this.state;
        // An action whose state has already been left finishes without building a successor or
        // marking itself completed.
        if (state != state.round.currentState) {
            return;
        }
        if (!completed) {
            GameLog.log("CGCore", "Action completed " + this.getClass());
            state.currentAction = null;
            State nextState = createNextState();
            // Returning the same state keeps the round where it is and only logs it.
            if (nextState != state) {
                GameLog.log("CGCore", "State changed " + nextState);
                state.nextState = nextState;
                Round r = state.round;
                // The round switches before anyone is told, so onStateChanged and
                // notifyStateEntered both see the new state as current.
                State oldState = r.currentState;
                r.currentState = state.nextState;
                r.notifyActiveSeat();
                Game g = r.game;
                g.onStateChanged(oldState, r.currentState);
                State entered = r.currentState;
                g.notifyStateEntered(entered, entered.getActions());
            } else {
                GameLog.log("CGCore", "State changed to the same " + nextState);
            }
            completed = true;
        }
    }

    public final Table getBoard() {
        return state.round.getTable();
    }

    public boolean isFollowUp() {
        return this instanceof ApplyCardEffect;
    }

    public boolean canAcceptCard(Seat source, Card card) {
        return false;
    }

    public boolean canDropCard(Seat player, Card card, CardStack stack, int pos) {
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }
}
