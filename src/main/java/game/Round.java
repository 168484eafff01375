/*
 * One round of a Game, holding the current State, the dealer and turn seats, and a HandScorer that
 * reaches earlier rounds through previousRound so totals accumulate. Game.step calls start, which
 * gathers all cards into the draw pile and enters the initial phase. endState finishes an action
 * in progress when the game is reset, and subclasses supply nextRound for the round that follows.
 */
package game;

import cardactions.PhaseAction;
import cards.CardStack;
import java.util.ArrayList;
import java.util.List;
import listener.GameListener;
import persistence.Persistent;
import uno.HandScorer;

/**
 * Une manche de la partie
 */
public abstract class Round implements Persistent {
    public final Round previousRound;
    public final Game game;
    public final HandScorer score;
    public State currentState;
    public Seat dealer;
    public Seat turnSeat;

    public abstract uno.Game nextRound();

    public Round(Game game, Seat dealer, Round previousRound) {
        this.game = game;
        // Casts this to uno.Game, so constructing any other Round subclass throws
        // ClassCastException.
        this.score = new HandScorer((uno.Game)this);

        this.previousRound = previousRound;

        this.dealer = dealer;
    }

    public final void notifyActiveSeat() {
        // Notifies listeners once, for the first human seat that owns an offered action, then
        // stops. Nothing fires if no human seat has an action.
        if (currentState == null) return;

        for (GameAction action : (List<GameAction>) currentState.getActions()) {
            for (Seat seat : getTable().seats) {
                if (seat.isHuman() && action.player == seat) {
                    for (GameListener listener : (ArrayList<GameListener>) game.listeners) {
                        listener.onActiveSeat(seat);
                    }
                    return;
                }
            }
        }
    }

    public final boolean isFinal() {
        return (currentState instanceof FinalState);
    }

    public final void endState() {
        if (currentState != null) {

            GameAction currentAction = currentState.currentAction;

            if (currentAction != null) {
                // Termine toutes les étapes restantes de l'action en cours
                while (currentAction.actions.size() > 0) {
                    currentAction.advance();
                }
                currentAction.advance();
            }
        }
    }

    /**
     * Gathers every card from the discard pile, the reserve and all hands into the draw pile. It
     * then enters the same phase that createState builds for "Initial".
     */
    public final void start() {
        Table table = getTable();

        CardStack hand = table.defausse;
        CardStack pioche = table.pioche;

        // Discard, reserve and then every hand are emptied onto pioche, so every card ends up in
        // the draw pile.
        hand.moveAllTo(pioche);

        hand = table.reserve;
        hand.moveAllTo(pioche);

        for (Seat s : table.seats) {
            s.hand.moveAllTo(pioche);
        }

        uno.Game round = (uno.Game)this;
        PhaseAction initialState = new PhaseAction(round, 2);
        currentState = initialState;
        // Game is told of the new state. Since it is not final, nothing is archived.
        game.onStateChanged(null, initialState);

        // The turn starts at seat 0, the same seat createRound uses as dealer.
        turnSeat = round.game.getTable().seats.get(0);
    }

    public final HandScorer getScore() {
        return score;
    }

    public final State getState() {
        return currentState;
    }

    public final Table getTable() {
        return game.getTable();
    }

    @Override
    public final String toString() {
        return "Round : \n"
                + (this.currentState != null ? this.currentState.toString() : "No current state\n")
                + "Score : " + score.toString() + "\n";
    }

}
