package effects;

import cards.CardStack;
import game.GameAction;
import game.MultiCardAction;
import game.uno.action.PlayCard;
import steps.MoveStep;
import uno.Card;

/**
 * Moves the played card. Onto another stack, it sets the colour and the last player, and opens a
 * counter when the player is down to one card without having called uno. Within its own stack, it
 * only takes the played place.
 */
public final class PlayCardEffect extends MoveStep {
    public PlayCardEffect(GameAction owner, cards.Card card, CardStack destination) {
        super(owner, card, destination, card.stack == destination ? ((MultiCardAction) owner).playedPos : -1);
    }

    @Override
    public final void run() {
        boolean sameStack = card.stack == destination;
        super.run();
        if (!sameStack) {
            uno.Game round = (uno.Game) owner.state.round;
            round.currentColor = ((Card) card).color;
            round.lastPlayer = owner.player;
            round.canCounter = owner.player.hand.size() == 1 && !((PlayCard) owner).uno;
        }
    }
}
