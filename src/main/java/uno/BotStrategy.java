package uno;

import game.GameAction;
import game.Seat;
import game.State;
import game.uno.action.ChooseColor;
import game.uno.action.ContreUno;
import game.uno.action.Pass;
import game.uno.action.Piocher;
import game.uno.action.PlayCard;

/**
 * How a bot seat plays: a counter-uno when offered; after a wild, the colour it holds most; else a
 * matching card, calling uno with two cards; else it draws, and after drawing it passes.
 */
public final class BotStrategy {
    /** The action the seat plays in this state, ready to run, or null when it has none. */
    public final GameAction choose(State state, Seat seat) {
        GameAction counter = state.findAction(ContreUno.class, seat);
        if (counter != null) return counter;

        ChooseColor choose = (ChooseColor) state.findAction(ChooseColor.class, seat);
        if (choose != null) {
            choose.color = mostHeldColor(seat);
            return choose;
        }

        PlayCard play = (PlayCard) state.findAction(PlayCard.class, seat);
        if (play != null) {
            for (cards.Card card : play.sourceCards) {
                if (play.canAcceptCard(seat, card)) {
                    play.uno = seat.hand.size() == 2;
                    return play;
                }
            }
        }

        Piocher draw = (Piocher) state.findAction(Piocher.class, seat);
        if (draw != null && !draw.sourceCards.isEmpty() && draw.canAcceptCard(seat, draw.sourceCards.get(0))) {
            return draw;
        }
        return state.findAction(Pass.class, seat);
    }

    public static CardColor mostHeldColor(Seat seat) {
        int[] counts = new int[CardColor.values().length];
        for (cards.Card card : seat.hand.cards) counts[((Card) card).color.ordinal()]++;
        CardColor best = CardColor.RED;
        for (CardColor color : CardColor.values()) {
            if (color != CardColor.NONE && counts[color.ordinal()] > counts[best.ordinal()]) best = color;
        }
        return best;
    }
}
