package game;

import cards.Card;
import cards.CardStack;

import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

import steps.DealStep;
import steps.MoveStep;
import steps.ShuffleStep;
import steps.Step;

import util.Helpers;

import java.util.ArrayList;

/**
 * Builds steps that deal amount cards from the deck to destStack. If refill is set, the deck is
 * refilled from the discard pile when it runs out.
 */
public final class DealAction implements Persistent {
    public final CardStack sourceStack;
    public final CardStack wasteStack;
    public final Table board;
    public final GameAction action;
    public boolean shuffle;
    public boolean refill;
    public CardStack destStack;
    public int amount;
    public final ArrayList newOrder;

    public DealAction(GameAction action, Table board, CardStack dest) {
        this.action = action;
        this.board = board;
        sourceStack = board.pioche;
        destStack = dest;
        wasteStack = board.defausse;
        newOrder = new ArrayList();
        amount = 1;
        refill = true;
        shuffle = true;
    }

    @Override
    public final void write(Writer writer) {
        writer.key = "amount";
        writer.writeValue(amount);
        writer.key = "refill";
        writer.writeValue(refill);
        writer.key = "shuffle";
        writer.writeValue(shuffle);
        writer.key = "dest";
        writer.writeValue(destStack.id);
        // newOrder is written only when it is not empty. read clears it and then restores it
        // as board cards.
        if (newOrder.size() > 0) {
            writer.key = "newOrder";
            writer.writeValue(newOrder);
        }
    }

    @Override
    public final boolean read(Reader reader, GameFactory factory, Game game) {
        amount = (int) reader.get("amount");
        refill = (boolean) reader.get("refill");
        shuffle = (boolean) reader.get("shuffle");
        destStack = board.findStack(((int) reader.get("dest")));
        newOrder.clear();
        if (reader.has("newOrder")) {
            for (Reader o : (Iterable<Reader>) reader.readList("newOrder")) {
                newOrder.add(board.findCard(((int) o.get("id"))));
            }
        }
        return true;
    }

    public final ArrayList createActions() {
        ArrayList actions = new ArrayList<>();
        int moveActions = 0;
        // sz tracks the planned deck size, and no cards move while the steps are built.
        int sz = sourceStack.size();
        for (int i = amount; i > 0; i--) {
            // Example: amount 3, deck 2, waste 5. Two deals empty the deck, four waste cards move
            // back, and the third deal leaves sz 3. The deck is refilled from the waste once at most,
            // as no card moves while the steps are built; without refill, or when too few come back,
            // fewer than amount deal steps are returned.
            if (sz <= 0) {
                if (refill && moveActions == 0) {
                    moveActions = addMoveActions(actions);
                    sz += moveActions;
                }
                if (sz <= 0) {
                    return actions;
                }
            }
            sz--;
            Step action = new DealStep(this.action, destStack, null);
            action.duration = 500;
            // The last deal step waits 500 and earlier ones wait 100.
            action.delay = i > 1 ? 100 : 500;
            actions.add(action);
        }
        // A deck dealt down to empty is refilled straight away when refill is set, unless these
        // steps already refill it.
        if (sz <= 0 && refill && moveActions == 0) {
            addMoveActions(actions);
        }
        return actions;
    }

    /** Moves every waste card except the last one back onto the source stack, then shuffles it if enabled. */
    public final int addMoveActions(ArrayList actions) {
        Step action;
        ArrayList cards = new ArrayList<>();
        int cnt = 0;
        int size = wasteStack.size();
        // The top waste card (index size - 1) stays put, so a waste of 0 or 1 cards moves nothing
        // and returns 0.
        for (int i = 0; i < size - 1; i++) {
            Card card = wasteStack.cards.get(i);
            cnt++;
            cards.add(card);
            action = new MoveStep(this.action, card, sourceStack);
            action.duration = 200;
            action.delay = 50;
            actions.add(action);
        }
        // The shuffle step is added even when no card moved.
        if (shuffle) {
            Helpers.shuffleInto(cards, newOrder);
            action = new ShuffleStep(this.action, sourceStack, newOrder);
            action.delay = 0;
            actions.add(action);
        }
        return cnt;
    }
}
