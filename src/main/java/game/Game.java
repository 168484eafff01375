/*
 * Runs a whole match as a chain of rounds. step starts or resumes the current round and announces
 * its state to listeners. onStateChanged moves a round that reached FinalState into the rounds
 * list, so the next step opens a new round after it. End condition, options, packets and table are
 * created lazily through GameFactory on first use, and setParam pushes each param change to
 * listeners. write and read save and restore params, table, rounds, packets and options, and read
 * marks the game configured, which step requires.
 */
package game;

import cards.Packet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import listener.GameListener;
import options.OptionList;
import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;
import uno.BotStrategy;

/**
 * Partie de jeu composition de round (manches)
 * Une répartition des joueurs par groupe(team)
 * Une liste des joueurs par place sur la table
 *
 */
public abstract class Game implements Persistent {
    /**
     * Finished rounds, oldest first. getCurrentRound falls back to the last one when no round is
     * in progress.
     */
    public final ArrayList rounds;
    public final HashMap params;
    public final ArrayList history;
    public final GameFactory factory;
    public OptionList options;
    public ArrayList packets;
    public BotStrategy setup;
    public EndCondition endCondition;
    public Table table;
    /**
     * Round in progress. It is null between the archiving of a finished round and the next step.
     */
    public uno.Game currentRound;
    public boolean active;
    /**
     * step sets this to false and reset sets it back to true. State.playAction accepts an action
     * only while it is false.
     */
    public boolean ready;
    /**
     * step throws until this is true; read sets it.
     */
    public boolean configured;

    /**
     * Receive param changes, round starts, state changes and active-seat notices; the raw list is
     * cast to GameListener at each use.
     */
    public final ArrayList listeners;

    public abstract void configure(OptionList settings);

    public Game(GameFactory factory) {
        this.factory = factory;

        this.active = true;
        this.configured = false;
        this.ready = true;

        this.rounds = new ArrayList<>();
        this.params = new HashMap<>();
        this.history = new ArrayList<>();
        this.listeners = new ArrayList<>();

        // Default params, with startdate in seconds since the epoch. The listener list is still
        // empty, so these calls notify nobody.
        setParam("score", "");
        setParam("startdate", String.valueOf(System.currentTimeMillis() / 1000));
        setParam("duration", "0");
    }

    public final GameFactory getFactory() {
        return factory;
    }

    public final EndCondition getEndCondition() {
        if (endCondition == null) {
            // Reads options 1 to 3 through getOptions, so the options are also created here if
            // they are still missing.
            this.endCondition = GameFactory.createEndCondition(this);
        }
        return this.endCondition;
    }

    public final OptionList getOptions() {
        if (options == null) {
            this.options = getFactory().createOptions();
        }
        return this.options;
    }

    public final List getPackets() {
        if (packets == null) {
            this.packets = GameFactory.createPacketList();
        }
        return this.packets;
    }

    public final void setParam(String param, String value) {
        // Stores and notifies only for a new key or a changed value, so setting the same value
        // twice fires onParamChanged once.
        if (!params.containsKey(param) || !params.get(param).equals(value)) {
            params.put(param, value);
            for (GameListener listener : (ArrayList<GameListener>) listeners) listener.onParamChanged(param, value);
        }
    }

    public final String getParam(String name, String Default) {
        if (params.containsKey(name)) return (String) params.get(name);

        return Default;
    }

    @Override
    public final void write(Writer writer) {
        writer.writeKey("params");
        writer.writeValue(params);

        writer.writeKey("table");
        writer.writeValue(getTable());

        writer.writeKey("currentRound");
        writer.writeValue(currentRound);

        writer.writeKey("rounds");
        writer.writeValue(rounds);

        writer.writeKey("packets");
        writer.writeValue(getPackets());

        writer.writeKey("options");
        writer.writeValue(getOptions());

    }

    @Override
    public final boolean read(Reader reader, GameFactory factory, Game object) {
        // Finishes any action in progress before the fields below are overwritten.
        reset();
        // Cleared rather than merged, so params absent from the saved data do not survive.
        params.clear();

        reader.readInto(params, "params");

        reader.readInto(getOptions(), "options");

        getPackets().clear();
        for (Reader packetReader : (Iterable<Reader>) reader.readList("packets")) {
            Packet packet = GameFactory.createPacket();
            packetReader.readObject(packet);
            getPackets().add(packet);
        }

        reader.readInto(getTable(), "table");

        rounds.clear();

        // Each loaded round is chained to the one before it, so its scorer can add up earlier
        // totals. An entry without currentState makes loadRound return null, and the load is
        // aborted.
        uno.Game previousRound = null;
        for (Reader entry : (Iterable<Reader>) reader.readList("rounds")) {
            previousRound = GameFactory.loadRound(this, previousRound, entry);

            if (previousRound != null) {
                rounds.add(previousRound);
            }else {
                throw new RuntimeException("Round expected here");
            }
        }

        Reader roundReader = reader.child("currentRound");
        // Stays null when the saved current round has no currentState, which leaves
        // getCurrentRound returning the last archived round.
        currentRound =   GameFactory.loadRound(this, previousRound, roundReader);

        configured = true;

        return true;
    }


    /**
     * Programme le step suivant du jeu
     */
    public final void step() {
        if (!configured) throw new RuntimeException("Game hasn't been configured");

        if (!isFinished()) {
            ready = false;

            // A round is built only when none is in progress. The first comes from the factory
            // with no previous round, and later ones come from nextRound on the last archived
            // round.
            if (currentRound == null) {
                if (getCurrentRound() == null) {
                    currentRound = GameFactory.createRound(this, getCurrentRound());

                }
                else {
                    currentRound = getCurrentRound().nextRound();
                }

                currentRound.start();

                for (GameListener listener : (ArrayList<GameListener>) listeners) listener.onRoundStarted(currentRound);

                // Before any round is archived, the score param is still empty, so the first round
                // fills it with the starting totals.
                if (rounds.size() == 0) {
                    setParam("score", currentRound.getScore().formatTotals());
                }
            }
            // Tells listeners when a human seat holds one of the offered actions.
            currentRound.notifyActiveSeat();

            // Re-announces the current state and its offered actions, both for a new round and for
            // a resumed one.
            if (getCurrentRound().getState() != null) {
                onStateChanged(null, getCurrentRound().getState());

                notifyStateEntered(getCurrentRound().getState(), getCurrentRound().getState().getActions());
            }
        }
    }

    /**
     * Remet le jeu en attente et termine l'action en cours du round courant.
     */
    public final void reset() {
        ready = true;

        if (currentRound != null) {
            currentRound.endState();
        }
    }

    public final Round getCurrentRound() {
        if (currentRound != null) return currentRound;

        if (rounds.size() > 0) {
            return (Round) rounds.get((rounds.size() - 1));
        }
        return null;
    }


    public final void onStateChanged(State oldState, State newState) {
        // A finished round is archived and cleared here, so the next step starts a fresh round.
        // The score param first takes that round's cumulative totals.
        if (currentRound != null && currentRound.isFinal()) {
            // Arrete le round courant et l'archive
            setParam("score", currentRound.getScore().formatTotals());
            rounds.add(currentRound);
            currentRound = null;
        }

        for (GameListener listener : (ArrayList<GameListener>) listeners) listener.onStateChanged();
    }

    public final void notifyStateEntered(State state, List list) {
        for (GameListener listener : (ArrayList<GameListener>) listeners) {
            listener.onStateEntered(state, list);
        }
    }


    public final Table getTable() {
        if (table == null)
            table = GameFactory.createTable();
        return table;
    }

    public final boolean isFinished() {
        return getEndCondition().isMet();
    }

    @Override
    public final String toString() {
        return getTable().toString() + (currentRound != null ? currentRound.toString() : "No current round");
    }

}
