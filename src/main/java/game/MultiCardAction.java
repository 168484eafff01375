/*
 * Lets a seat move one card, chosen from a set of source cards, onto one of a set of destination
 * stacks, and remembers the move actually chosen. The drag-and-drop checks canAcceptCard and
 * canDropCard accept or refuse a card, and on success they record it in the played fields.
 * copyStateFrom carries those fields over to another instance of the action. write stores the
 * source cards, the destination stack ids and the played choice, and read resolves them back
 * through the board before GameAction restores the seat. equalsAction compares two actions by
 * their option sets, ignoring order.
 */
package game;

import cards.Card;
import cards.CardStack;

import data.DataException;

import persistence.Reader;
import persistence.Writer;

import common.Converters;

import java.util.ArrayList;

public abstract class MultiCardAction extends GameAction {
    public final ArrayList<CardStack> destStacks;
    public final ArrayList<Card> sourceCards;
    public Card playedCard;
    public CardStack playedDestination;
    public int playedPos;
    /**
     * When set, canDropCard also accepts dropping a card back onto the stack it came from.
     */
    public boolean sameDestination;
    public boolean playedSameStack;

    public MultiCardAction(State state) {
        super(state, null);
        sourceCards = new ArrayList<>();
        destStacks = new ArrayList<>();
        sameDestination = false;
        // -1 is also what canAcceptCard and read use when no insert position is known.
        playedPos = -1;
    }

    @Override
    public void write(Writer writer) {
        super.write(writer);
        writer.key = "sources";
        writer.writeValue(sourceCards);

        writer.key = "destinations";
        ArrayList destVal = new ArrayList();
        // Destinations are stored as stack ids only, and read resolves them back through the
        // board.
        for (CardStack stack : destStacks)
            destVal.add(stack.id);
        writer.writeValue(destVal);

        writer.key = "sameDestination";
        writer.writeValue(sameDestination);
        if (playedCard != null) {
            writer.key = "playedCard";
            writer.writeValue(playedCard);
        }
        if (playedDestination != null) {
            writer.key = "playedDestination";
            writer.writeValue(playedDestination.id);
        }
        writer.key = "playedPos";
        writer.writeValue(playedPos);
    }

    @Override
    public boolean read(Reader reader, GameFactory factory, Game game) {
        String value;
        int id;
        sourceCards.clear();
        // Each source entry must name a card that exists on the board; its v field is used only in
        // the error message.
        for (Reader source : (Iterable<Reader>) reader.readList("sources")) {
            id = (int) source.get("id");
            value = Converters.asString(source.get("v"));
            Card card = getBoard().findCard(id);
            if (card == null)
                throw new RuntimeException("Card not found " + value);
            sourceCards.add(card);
        }

        destStacks.clear();
        for (Reader o : (Iterable<Reader>) reader.readList("destinations")) {
            Object raw;
            try {
                // Destination entries are bare stack ids, read straight from the node value.
                raw = o.node.getValue();
            } catch (DataException e) {
                e.printStackTrace();
                raw = null;
            }
            id = (int) raw;
            CardStack stack = getBoard().findStack(id);
            if (stack == null)
                throw new RuntimeException("CardStack not found " + id);
            destStacks.add(stack);
        }
        sameDestination = (boolean) reader.get("sameDestination");
        if (reader.has("playedCard")) {
            id = (int) reader.child("playedCard").get("id");
            playedCard = getBoard().findCard(id);
        }
        if (reader.has("playedDestination")) {
            id = (int) reader.get("playedDestination");
            playedDestination = getBoard().findStack(id);
        }

        // playedSameStack is not stored; it is recomputed from where the played card lies now.
        if (playedCard != null && playedDestination != null)
            playedSameStack = playedCard.stack == playedDestination;
        else
            playedSameStack = false;

        playedPos = -1;
        if (reader.has("playedPos")) {
            playedPos = (int) reader.get("playedPos");
        }
        // The seat is restored last, after every card and stack has been resolved.
        super.read(reader, factory, game);
        return false;
    }

    @Override
    public final void copyStateFrom(GameAction gameAction) {
        // Only the played choice is copied, and the option lists stay as they are; the cast
        // requires the other action to be a MultiCardAction.
        MultiCardAction other = (MultiCardAction) gameAction;
        playedCard = other.playedCard;
        playedDestination = other.playedDestination;
        playedPos = other.playedPos;
        playedSameStack = other.playedSameStack;
    }

    @Override
    public final boolean equalsAction(GameAction other) {
        if (!super.equalsAction(other))
            return false;
        MultiCardAction action = (MultiCardAction) other;
        if (sourceCards.size() != action.sourceCards.size())
            return false;
        if (destStacks.size() != action.destStacks.size())
            return false;
        if (sameDestination != action.sameDestination)
            return false;

        // Every card of this action must have an equal card in the other's list. With the sizes
        // already equal, [A,B] against [B,A] matches: A is found and removed, then B, leaving the
        // copy empty.
        ArrayList dest = new ArrayList(sourceCards);
        do {
            boolean same = true;
            while (dest.size() > 0 && same) {
                Card card = (Card) dest.get(0);
                same = false;
                for (Card otherCard : action.sourceCards) {
                    if (card.equals(otherCard)) {
                        dest.remove(0);
                        same = true;
                        break;
                    }
                }
            }

            if (dest.size() > 0)
                return false;
        } while (false);

        // The same search is repeated for the destination stacks, and its result is the answer.
        dest = new ArrayList(destStacks);
        do {
            boolean same = true;
            while (dest.size() > 0 && same) {
                CardStack card = (CardStack) dest.get(0);
                same = false;
                for (CardStack otherCard : action.destStacks) {
                    if (card.equals(otherCard)) {
                        dest.remove(0);
                        same = true;
                        break;
                    }
                }
            }

            return dest.size() <= 0;
        } while (false);
    }

    @Override
    public boolean canAcceptCard(Seat source, Card card) {
        if (player != source)
            return false;
        // A card is accepted outright only when there is exactly one destination to send it to.
        if (destStacks.size() != 1)
            return false;
        if (sourceCards.contains(card)) {
            CardStack oteDest = destStacks.get(0);
            playedCard = card;
            playedDestination = oteDest;
            playedPos = -1;
            playedSameStack = card.stack == oteDest;
            return true;
        }
        return false;
    }

    @Override
    public boolean canDropCard(Seat seat, Card card, CardStack oteDest, int oteInsertPos) {
        if (player != seat)
            return false;
        if (!sourceCards.contains(card))
            return false;
        // A null destination only confirms that the card is playable and records nothing.
        if (oteDest == null)
            return true;
        // e.g. with sameDestination set, a card dropped on its own stack passes even if that stack
        // is not listed.
        boolean checkSame = sameDestination && oteDest == card.stack;
        if (!destStacks.contains(oteDest) && !checkSame)
            return false;
        playedCard = card;
        playedDestination = oteDest;
        playedPos = oteInsertPos;
        playedSameStack = card.stack == oteDest;
        return true;
    }

    @Override
    public final String toString() {
        String str = getName() + sourceCards.toString() + " vers : ";
        if (destStacks.size() > 1)
            str += "\n";
        return str + destStacks + "\n";
    }

    public MultiCardAction(State state, Seat player) {
        super(state, player);
        sourceCards = new ArrayList<>();
        destStacks = new ArrayList<>();
        sameDestination = false;
    }
}
