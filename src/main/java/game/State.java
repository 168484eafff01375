/*
 * One phase of a round that offers a list of GameActions, records the one played, and may link the
 * state that follows. Subclasses supply the name and initial actions, and getActions builds the
 * list lazily. playAction accepts at most one action per state, only while Game.ready is false,
 * and clears the offered list when it does. write and read save the name, nextState and actions,
 * and read rebuilds each by name through GameFactory.
 */
package game;

import common.Converters;
import errors.IllegalActionException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import listener.GameListener;
import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

public abstract class State implements Persistent {
    public final Round round;
    public List actions;
    public GameAction currentAction;
    public State nextState;

    public abstract List createActions();

    public abstract String getName();

    public State(Round round) {
        this.round = round;

        this.nextState = null;
        this.currentAction = null;
    }

    public final List getActions() {
        // Built once. A null from createActions becomes an empty list, so callers never get null.
        if (actions == null) {
            actions = createActions();

            if (actions == null) {
                actions = new ArrayList();
            }
        }

        return actions;
    }

    @Override
    public void write(Writer writer) {
        writer.key = "name";
        writer.writeValue(getName());

        if (nextState != null) {
            writer.key = "nextState";
            writer.writeValue(nextState);
        }

        writer.key = "actions";
        writer.writeValue(getActions());
    }

    @Override
    public boolean read(Reader reader, GameFactory factory, Game object) {
        nextState = null;
        // The next state is rebuilt from its saved name, then filled from the same child data, so
        // its own nextState and actions load recursively.
        if (reader.has("nextState")) {
            Reader nextStateReader = reader.child("nextState");

            String name = Converters.asString(nextStateReader.get("name"));
            nextState = GameFactory.createState(name, round);

            // on read le reader de la state suivante avec ses actions
            reader.readInto(nextState, "nextState");
        }

        // Sync list of possible actions
        getActions().clear();

        // Each saved action is rebuilt by name with this state as owner and appended in saved
        // order.
        Iterator actionReaders = reader.readList("actions").iterator();
        Reader actionReader;
        while (actionReaders.hasNext()) {
            actionReader = (Reader) actionReaders.next();
            String name = Converters.asString(actionReader.get("name"));

            GameAction action = GameFactory.createAction(name, this);
            actionReader.readObject(action);
            getActions().add(action);
        }

        // Always reports false, unlike the other read methods in the game package.
        return false;
    }

    /**
     * Joue l'action à l'état courant si l'action est disponible.
     *
     * @param action l'action à jouer
     * @return true si l'action est jouée
     */

    public final boolean playAction(GameAction action) throws IllegalActionException {
        // Returns false while the game is ready or once an action has started in this state.
        if (!round.game.ready && currentAction == null) {
            if (getActions().contains(action)) {
                // Clearing the list means no other action can be played from this state.
                getActions().clear();

                currentAction = action;

                for (GameListener listener : (ArrayList<GameListener>) round.game.listeners) {
                    listener.onActionPlayed(action);
                }

                action.start();
                return true;
            } else {
                // With no equal action available, a same-class action that equalsAction accepts
                // takes the request's choices and is played. Otherwise the request is illegal.
                for (GameAction possibleAction : (List<GameAction>)getActions()) {
                    if (possibleAction.getClass().equals(action.getClass())) {
                        if (possibleAction.equalsAction(action)) {
                            possibleAction.copyStateFrom(action);
                            getActions().clear();
                            currentAction = possibleAction;

                            for (GameListener listener : (ArrayList<GameListener>) round.game.listeners) {
                                listener.onActionPlayed(possibleAction);
                            }

                            possibleAction.start();

                            return true;
                        }
                    }
                }
                throw new IllegalActionException();
            }
        } else {
            return false;
        }
    }

    /**
     * Retourne l'action équivalent à la classe
     * pour un joueur.
     *
     * @param actionClass la classe de l'action
     * @param player le joueur demandeur
     * @return l'action possible ou null
     */

    public final GameAction findAction(Class actionClass, Seat player) {
        for (GameAction action : (List<GameAction>)getActions()) {
            if (action.getClass().equals(actionClass)) {
                // Players are compared by identity, and only the exact class matches, not a
                // subclass.
                if (action.player == player) {
                    return action;
                }
            }
        }
        return null;
    }

    /**
     * True as soon as an action has started, not only when it has finished.
     */
    public final boolean isDone() {
        return currentAction != null;
    }

    @Override
    public final String toString() {
        return "   State " + getName() + " : Actions:" + getActions().toString() + "\n";
    }
}
