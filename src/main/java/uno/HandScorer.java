package uno;

import game.Scorer;
import game.Seat;
import game.Team;

/**
 * The team whose seat emptied its hand scores the cards left in the other teams' hands: 0-9 their
 * face value, 10-12 twenty, 13-14 fifty. Other teams score nothing.
 */
public final class HandScorer extends Scorer {
    public HandScorer(Game round) {
        super(round);
    }

    @Override
    public final int computePoints(Team team) {
        int points = 0;
        boolean won = false;
        for (Seat seat : round.getTable().seats) {
            if (seat.team == team) {
                won |= seat.hand.size() == 0;
            } else {
                for (cards.Card card : seat.hand.cards) {
                    int value = ((Card) card).value;
                    points += value <= 9 ? value : value <= 12 ? 20 : 50;
                }
            }
        }
        return won ? points : 0;
    }
}
