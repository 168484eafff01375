/*
 * Central builder for the parts of a game. createState and createAction map the names saved by
 * State.write back to objects during loading, and they throw on an unknown name. loadRound
 * rebuilds saved rounds, createPacketList builds the card deck, and createEndCondition copies the
 * limits from the game's options.
 */
package game;

import game.uno.action.ApplyCardEffect;
import game.uno.action.ChangeFirstCard;
import game.uno.action.ChooseColor;
import game.uno.action.ContreUno;
import game.uno.action.Distribuer;
import game.uno.action.Pass;
import game.uno.action.Piocher;
import game.uno.action.PlayCard;
import game.uno.action.ShufflePioche;
import app.uno.ui.GameSettingsFactory;
import cardactions.CardPlayedAction;
import cardactions.PhaseAction;
import cardactions.PlayCardAction;
import cards.Packet;
import control.PlayerController;
import java.util.ArrayList;
import options.OptionList;
import persistence.Reader;
import players.Player;
import uno.BotStrategy;
import uno.Card;
import uno.CardColor;

public abstract class GameFactory {

    public abstract OptionList createOptions();

    public static BotStrategy createSetup() {
        return new BotStrategy();
    }

    public static EndCondition createEndCondition(Game game) {
        EndCondition condition = new EndCondition(game);
        // Options at index 1, 2 and 3 supply the score, win and round limits and must hold Integer
        // values.
        condition.scoreLimit = (Integer) game.getOptions().get(1).getValue();
        condition.winLimit = (Integer) game.getOptions().get(2).getValue();
        condition.roundLimit = (Integer) game.getOptions().get(3).getValue();
        return condition;
    }

    public static uno.Game createRound(Game game, Round previousRound) {
        // Every new round gets seat 0 as dealer.
        Seat seat = game.getTable().seats.get(0);
        return new uno.Game(game, seat, previousRound);
    }

    public static uno.Game loadRound(Game game, uno.Game previousRound, Reader reader) {
        // Saved data without currentState yields null, which Game.read treats as an error for
        // archived rounds.
        if(reader.has("currentState")) {
            Seat seat = game.getTable().seats.get(0);
            uno.Game newRound = new uno.Game(game, seat, previousRound);
            reader.readObject(newRound);
            return newRound;
        }
        return null;
    }

    public static Packet createPacket() {
        return new Packet();
    }

    public static ArrayList createPacketList() {
        // The list holds a single packet containing the whole deck.
        final ArrayList packets = new ArrayList();
        Packet packet = new Packet();
        packets.add(packet);

        CardColor[] cardColors = CardColor.values();
        for (CardColor color : cardColors) {
            // Each colour other than NONE gets one 0, two each of 1 to 9, and two each of 10, 11
            // and 12, so 25 cards per colour.
            if (color != CardColor.NONE) {
                for (int cardValue = 0; cardValue <= 9; cardValue++) {
                    new Card(cardValue, color).addTo(packet, -1);

                    if (cardValue > 0) {
                        //Seconde carte de 1 à 9
                        new Card(cardValue, color).addTo(packet, -1);
                    }
                }

                new Card(12, color).addTo(packet, -1);
                new Card(12, color).addTo(packet, -1);
                new Card(11, color).addTo(packet, -1);
                new Card(11, color).addTo(packet, -1);
                new Card(10, color).addTo(packet, -1);
                new Card(10, color).addTo(packet, -1);
            }
        }

        // Cartes sans couleur
        for (int i = 1; i <= 4; i++) {
            new Card(13, CardColor.NONE).addTo(packet, -1);
            new Card(14, CardColor.NONE).addTo(packet, -1);
        }

        return packets;
    }

    public static State createState(String name, Round round) {
        // A null name yields null, and any name not listed below throws.
        if (name == null)  return null;

        // Initial, Distribution and ChooseColor all build a PhaseAction, told apart only by the
        // number 2, 1 or 0.
        if (name.equals("Initial")) return new PhaseAction(round, 2);
        if (name.equals("Distribution")) return new PhaseAction(round, 1);
        if (name.equals("CardPlayed")) return new CardPlayedAction(round);
        if (name.equals("ChooseColor")) return new PhaseAction(round, 0);
        if (name.equals("PlayCard")) return new PlayCardAction(round);
        if (name.equals("Final")) return new FinalState(round);

        throw new RuntimeException("Build not implemented for State " + name);
    }

    public static GameAction createAction(String name, State state) {
        // Same contract as createState: null gives null, and an unlisted name throws.
        if (name == null)  return null;

        if (name.equals("ApplyCardEffect")) return new ApplyCardEffect(state);
        if (name.equals("ChooseColor")) return new ChooseColor(state);
        if (name.equals("Distribuer")) return new Distribuer(state);
        if (name.equals("Pass")) return new Pass(state);
        if (name.equals("Piocher")) return new Piocher(state);
        if (name.equals("PlayCard")) return new PlayCard(state);
        if (name.equals("ShufflePioche")) return new ShufflePioche(state);
        if (name.equals("ChangeFirstCard")) return new ChangeFirstCard(state);
        if (name.equals("ContreUno")) return new ContreUno(state);

        throw new RuntimeException("Build not implemented for Action " + name);
    }


    public Player createPlayer(PlayerProfile profile, String uid) {
        // Works only when this factory is a GameSettingsFactory; any other subclass fails the cast.
        GameSettingsFactory gameFactory = (GameSettingsFactory) this;
        PlayerController controller = new PlayerController(gameFactory.context);
        Player character = new Player(gameFactory, controller, profile, uid);

        return character;
    }

    public static Table createTable() {
        return new Table();
    }

    /**
     * Returns the first element that is an instance of ofClass, subclasses included. A null
     * element also passes the cast and ends the search with null, and no match gives null.
     */
    public static GameAction findByClass(ArrayList list, Class ofClass) {
        for (GameAction action : (ArrayList<GameAction>) list) {
            try {
                return ((GameAction)ofClass.cast(action));
            } catch (ClassCastException e) {
                // pas de la classe demandée : on essaie la suivante
            }
        }
        return null;
    }

}
