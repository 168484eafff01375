package uno;

import cards.Packet;
import game.GameFactory;
import options.OptionList;

/** A game of this card game; the bots play through its BotStrategy. */
public final class UnoGame extends game.Game {
    public UnoGame(GameFactory factory) {
        super(factory);
        setup = GameFactory.createSetup();
    }

    /** Takes the options and puts the packets' cards on the table's draw pile. */
    @Override
    public final void configure(OptionList settings) {
        options = settings;
        for (Packet packet : (Iterable<Packet>) getPackets()) {
            for (cards.Card card : packet.cards) getTable().pioche.insert(card, -1);
        }
        configured = true;
    }
}
