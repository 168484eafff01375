/*
 * Tests the game's rules by executing actions through a PlayerController on dealt games of bots.
 * Most tests stage a position first, moving cards between piles and hands and setting the current
 * colour and state by hand, then play and check hands, turn, colour and direction. followUps runs
 * the automatic follow-up actions, card picks a wanted card, turnWith stages a turn, and total
 * confirms that all 108 cards are still counted.
 */
package uno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.uno.ui.GameActivity;
import app.uno.ui.GameSettingsFactory;
import cardactions.CardPlayedAction;
import cardactions.PhaseAction;
import cardactions.PlayCardAction;
import control.PlayerController;
import errors.ActionException;
import errors.IllegalActionException;
import game.FinalState;
import game.GameAction;
import game.GameFactory;
import game.PlayerKind;
import game.Seat;
import game.State;
import game.Table;
import game.uno.action.ChangeFirstCard;
import game.uno.action.ChooseColor;
import game.uno.action.ContreUno;
import game.uno.action.Pass;
import game.uno.action.Piocher;
import game.uno.action.PlayCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules, played through the engine with no listener, so each action's steps run at once. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Shared by all tests; execute refuses with IllegalActionException an action the state does
     * not offer.
     */
    static final PlayerController controller = new PlayerController(RuntimeEnvironment.getApplication());

    /** A game of four as the start makes it, dealt and waiting for its first player. */
    public static UnoGame dealtGame(int players) throws ActionException {
        PlayerKind[] kinds = new PlayerKind[players];
        java.util.Arrays.fill(kinds, PlayerKind.BOT);
        UnoGame game = GameActivity.newGame(new GameSettingsFactory(RuntimeEnvironment.getApplication()), kinds);
        // step opens the first round; followUps then plays the dealing actions through until a
        // player must act.
        game.step();
        followUps(game);
        return game;
    }

    /** Plays the follow-up actions, which the screen's animator would play by themselves. */
    static void followUps(UnoGame game) throws ActionException {
        while (true) {
            State state = game.getCurrentRound().getState();
            // Only the first offered action is looked at: the loop stops when none is offered or
            // the first is not a follow-up.
            if (state.getActions().isEmpty() || !((GameAction) state.getActions().get(0)).isFollowUp()) return;
            controller.execute((GameAction) state.getActions().get(0));
        }
    }

    /**
     * A card of this value and colour that is not the discard pile's top, from the draw pile if it
     * is there. The tests ask only for cards that have two copies or more, so one is found whatever
     * the deal and the play.
     */
    public static Card card(UnoGame game, int value, CardColor color) {
        // A copy, so adding the packet's cards leaves the draw pile itself unchanged; draw-pile
        // copies are checked first.
        java.util.ArrayList<cards.Card> cards = new java.util.ArrayList<>(game.getTable().pioche.cards);
        cards.addAll(((cards.Packet) game.getPackets().get(0)).cards);
        java.util.List<cards.Card> discard = game.getTable().defausse.cards;
        for (cards.Card c : cards) {
            // Compared by identity, so the discard top is excluded but another copy with the same
            // value and colour is not.
            if (((Card) c).value == value && ((Card) c).color == color
                    && (discard.isEmpty() || c != discard.get(discard.size() - 1))) return (Card) c;
        }
        throw new AssertionError("no " + color + " " + value + " left");
    }

    /** Puts top on the discard pile and the card in the turn seat's hand, then offers that seat its turn. */
    static PlayCard turnWith(UnoGame game, Card top, Card card) {
        Game round = (Game) game.getCurrentRound();
        // -1 inserts at the end, and the end is the top: the tests read the top as the last card.
        round.getTable().defausse.insert(top, -1);
        round.turnSeat.hand.insert(card, -1);
        round.currentColor = top.color;
        // A new PlayCardAction replaces whatever state the deal left, so the turn starts from
        // choosing a card.
        round.currentState = new PlayCardAction(round);
        return (PlayCard) round.currentState.findAction(PlayCard.class, round.turnSeat);
    }

    static void play(PlayCard action, Card card) throws ActionException {
        assertTrue(action.canAcceptCard(action.player, card));
        controller.execute(action);
    }

    public static int total(Table table) {
        // The reserve is counted with the piles and hands; 108 is the full deck.
        int total = table.pioche.size() + table.defausse.size() + table.reserve.size();
        for (Seat seat : table.seats) total += seat.hand.size();
        return total;
    }

    @Test
    public void newGameShufflesDealsSevenEachAndTurnsTheFirstCard() throws ActionException {
        UnoGame game = GameActivity.newGame(new GameSettingsFactory(RuntimeEnvironment.getApplication()),
                PlayerKind.HUMAN, PlayerKind.BOT, PlayerKind.BOT, PlayerKind.BOT);
        Table table = game.getTable();
        assertEquals(108, table.pioche.size());
        java.util.List<cards.Card> unshuffled = new java.util.ArrayList<>(table.pioche.cards);
        game.step();
        Game round = (Game) game.getCurrentRound();
        assertEquals("Initial", round.getState().getName());
        // The Initial state's first action shuffles the draw pile, so its order changes.
        controller.execute((GameAction) round.getState().getActions().get(0));
        assertNotEquals(unshuffled, table.pioche.cards);
        assertEquals("Distribution", round.getState().getName());
        controller.execute((GameAction) round.getState().getActions().get(0));
        for (Seat seat : table.seats) assertEquals(7, seat.hand.size());
        assertEquals(1, table.defausse.size());
        // Four hands of seven are 28 cards and one is turned, so 108 − 29 = 79 remain.
        assertEquals(108 - 29, table.pioche.size());
        assertEquals(((Card) table.defausse.cards.get(0)).color, round.currentColor);
        assertTrue(round.getState() instanceof CardPlayedAction);
    }

    @Test
    public void aWildFirstCardGoesBackIntoTheDrawPile() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        Table table = game.getTable();
        // Emptying the discard pile into the draw pile lets the test turn a wild as the first
        // card.
        table.defausse.moveAllTo(table.pioche);
        Card wild = card(game, 13, CardColor.NONE);
        table.defausse.insert(wild, -1);
        round.currentState = new CardPlayedAction(round);
        // With a wild on top, the new state first offers ChangeFirstCard.
        assertTrue(round.currentState.getActions().get(0) instanceof ChangeFirstCard);
        // only the turning: the first card's own effect could deal the wild into a hand
        while (round.getState().getActions().get(0) instanceof ChangeFirstCard) {
            controller.execute((GameAction) round.getState().getActions().get(0));
        }
        // The wild went back into the draw pile, and the top card now has a colour other than
        // NONE.
        assertSame(table.pioche, wild.stack);
        assertNotEquals(CardColor.NONE, ((Card) table.defausse.cards.get(table.defausse.size() - 1)).color);
    }

    @Test
    public void cardsMatchByColourValueOrWild() {
        Card redFive = new Card(5, CardColor.RED);
        // Against a red 5 with red current: a red 2 matches by colour, a blue 5 by value, and 14
        // as a wild; a blue 2 shares neither.
        assertTrue(Card.matches(new Card(2, CardColor.RED), redFive, CardColor.RED));
        assertTrue(Card.matches(new Card(5, CardColor.BLUE), redFive, CardColor.RED));
        assertTrue(Card.matches(new Card(14, CardColor.NONE), redFive, CardColor.RED));
        assertFalse(Card.matches(new Card(2, CardColor.BLUE), redFive, CardColor.RED));
        // the colour chosen after a wild counts, and none falls back to the top card's
        Card wild = new Card(13, CardColor.NONE);
        assertTrue(Card.matches(new Card(2, CardColor.GREEN), wild, CardColor.GREEN));
        assertFalse(Card.matches(new Card(2, CardColor.RED), wild, CardColor.GREEN));
        assertTrue(Card.matches(new Card(2, CardColor.RED), redFive, CardColor.NONE));
    }

    @Test
    public void aMatchingCardIsPlayedAndTheTurnMovesOn() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        Seat seat = round.turnSeat;
        Card card = card(game, 3, CardColor.BLUE);
        // Blue 3 onto green 3 matches by value only.
        PlayCard action = turnWith(game, card(game, 3, CardColor.GREEN), card);
        // A red 4 matches neither colour nor value, so it is refused.
        assertFalse(action.canAcceptCard(seat, card(game, 4, CardColor.RED)));
        play(action, card);
        assertSame(game.getTable().defausse, card.stack);
        assertTrue(round.getState() instanceof CardPlayedAction);
        followUps(game);
        // After the follow-ups the turn is with the next seat in the round's direction.
        assertSame(game.getTable().nextSeat(seat, round.clockwise), round.turnSeat);
        // The current colour becomes the played card's blue, not the top's green.
        assertEquals(CardColor.BLUE, round.currentColor);
        assertEquals(108, total(game.getTable()));
    }

    @Test
    public void anActionTheStateDoesNotOfferIsRefused() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        try {
            // Built by hand, because a seat must draw before Pass is offered; the controller
            // refuses what the state does not offer.
            controller.execute(new Pass(round.getState(), round.turnSeat));
            throw new AssertionError("Pass was played before drawing");
        } catch (IllegalActionException expected) {
            assertTrue(round.getState().getActions().size() > 0);
        }
    }

    @Test
    public void droppingACardOnItsOwnHandReordersItAndKeepsTheTurn() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        Seat seat = round.turnSeat;
        Card card = card(game, 7, CardColor.RED);
        PlayCard action = turnWith(game, card(game, 7, CardColor.YELLOW), card);
        // Index 0 of the player's own hand: the drop is accepted as a move within the hand, and
        // the card goes to the front.
        assertTrue(action.canDropCard(seat, card, seat.hand, 0));
        controller.execute(action);
        assertSame(card, seat.hand.cards.get(0));
        // The turn and the PlayCardAction state stay, so the player can still play.
        assertSame(seat, round.turnSeat);
        assertTrue(round.getState() instanceof PlayCardAction);
    }

    static int[] sizes;

    /**
     * Plays the card and its effect as the turn seat; gives the seats in order of play from the
     * player, and leaves in sizes the first two's hand sizes before the effect.
     */
    static Seat[] playEffect(UnoGame game, Card card) throws ActionException {
        Game round = (Game) game.getCurrentRound();
        Table table = game.getTable();
        Seat player = round.turnSeat;
        // The next two seats are found before playing, since a reverse changes clockwise and so
        // what nextSeat returns.
        Seat[] seats = {player, table.nextSeat(player, round.clockwise), table.nextSeat(table.nextSeat(player, round.clockwise), round.clockwise)};
        // The top card is the value minus 9 in the same colour, so the played card always matches
        // by colour: 10 over 1, 11 over 2, 12 over 3.
        play(turnWith(game, card(game, card.value - 9, card.color), card), card);
        // Taken after the play but before followUps runs the card's effect.
        sizes = new int[] {seats[0].hand.size(), seats[1].hand.size()};
        followUps(game);
        return seats;
    }

    @Test
    public void skipReverseAndDrawTwo() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        // Value 10 passes over the next seat: the turn goes to seats[2].
        Seat[] seats = playEffect(game, card(game, 10, CardColor.RED));
        assertSame(seats[2], round.turnSeat);

        Seat player = round.turnSeat;
        boolean clockwise = round.clockwise;
        // Value 11 flips the direction, and the next turn is counted from the player in the new
        // direction.
        playEffect(game, card(game, 11, CardColor.RED));
        assertEquals(!clockwise, round.clockwise);
        assertSame(game.getTable().nextSeat(player, round.clockwise), round.turnSeat);

        seats = playEffect(game, card(game, 12, CardColor.RED));
        // Value 12 gives the next seat two more cards than before the effect, and that seat takes
        // the turn.
        assertEquals(sizes[1] + 2, seats[1].hand.size());
        assertSame(seats[1], round.turnSeat);
        assertEquals(108, total(game.getTable()));
    }

    @Test
    public void withTwoPlayersReverseActsAsASkip() throws ActionException {
        UnoGame game = dealtGame(2);
        Game round = (Game) game.getCurrentRound();
        Seat[] seats = playEffect(game, card(game, 11, CardColor.GREEN));
        // With two seats, value 11 brings the turn back to the player who played it.
        assertSame(seats[0], round.turnSeat);
    }

    @Test
    public void wildsAskForAColourAndWildFourMakesTheNextSeatDrawFour() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        Seat player = round.turnSeat;
        Seat next = game.getTable().nextSeat(player, round.clockwise);
        Card wild = card(game, 14, CardColor.NONE);
        PlayCard action = turnWith(game, card(game, 1, CardColor.RED), wild);
        play(action, wild);
        assertEquals("ChooseColor", round.getState().getName());
        // asked for by name, as a read request would be: the state's own action takes its colour
        ChooseColor choose = (ChooseColor) GameFactory.createAction("ChooseColor", round.getState());
        choose.player = player;
        choose.color = CardColor.YELLOW;
        controller.execute(choose);
        assertEquals(CardColor.YELLOW, round.currentColor);
        int before = next.hand.size();
        followUps(game);
        // The follow-ups give the next seat four cards and the turn; the chosen yellow stays
        // current.
        assertEquals(before + 4, next.hand.size());
        assertSame(next, round.turnSeat);
        assertEquals(CardColor.YELLOW, round.currentColor);
    }

    @Test
    public void drawingDealsTheTopCardThenThePlayerMayPass() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        Seat seat = round.turnSeat;
        cards.Card top = game.getTable().pioche.cards.get(game.getTable().pioche.size() - 1);
        int before = seat.hand.size();
        Piocher draw = (Piocher) round.getState().findAction(Piocher.class, seat);
        assertTrue(draw.canAcceptCard(seat, top));
        controller.execute(draw);
        assertSame(seat.hand, top.stack);
        assertEquals(before + 1, seat.hand.size());
        Pass pass = (Pass) round.getState().findAction(Pass.class, seat);
        // After the draw Pass is offered, and it moves the turn on.
        controller.execute(pass);
        assertSame(game.getTable().nextSeat(seat, round.clockwise), round.turnSeat);
    }

    @Test
    public void drawingTheLastCardRefillsTheDrawPileFromTheDiscardPile() throws ActionException {
        UnoGame game = dealtGame(4);
        // The loop below slides all but the last draw-pile card under the discard pile at index 0,
        // so the discard top stays and one card is left to draw.
        Table table = game.getTable();
        while (table.pioche.size() > 1) table.defausse.insert(table.pioche.cards.get(0), 0);
        cards.Card discardTop = table.defausse.cards.get(table.defausse.size() - 1);
        int discarded = table.defausse.size();
        Game round = (Game) game.getCurrentRound();
        // A fresh turn state, so the draw is offered to the turn seat.
        round.currentState = new PlayCardAction(round);
        Piocher draw = (Piocher) round.getState().findAction(Piocher.class, round.turnSeat);
        assertTrue(draw.canAcceptCard(round.turnSeat, table.pioche.cards.get(0)));
        controller.execute(draw);
        // Trace: with d cards discarded, the draw takes the last card, the emptied pile takes back
        // all but the discard top, leaving 1 discarded and d − 1 to draw.
        assertEquals(1, table.defausse.size());
        assertSame(discardTop, table.defausse.cards.get(0));
        assertEquals(discarded - 1, table.pioche.size());
        assertEquals(108, total(table));
    }

    @Test
    public void aDrawTwoOnTheLastCardDealsItAndTheOneTheRefillBringsBack() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        Table table = game.getTable();
        Card two = card(game, 12, CardColor.RED);
        PlayCard action = turnWith(game, card(game, 3, CardColor.RED), two);
        Seat next = table.nextSeat(round.turnSeat, round.clockwise);
        // The loops below move all but one card of each pile into a third seat's hand; the discard
        // pile keeps the red 3 that turnWith put on top.
        Seat other = table.nextSeat(next, round.clockwise);
        while (table.pioche.size() > 1) other.hand.insert(table.pioche.cards.get(0), -1);
        while (table.defausse.size() > 1) other.hand.insert(table.defausse.cards.get(0), -1);
        int before = next.hand.size();
        // Trace: the draw two lands on the red 3, the next seat takes the single draw-pile card,
        // the refill brings back the red 3 from under the draw two, and that is dealt as the
        // second.
        play(action, two);
        followUps(game);
        assertEquals(before + 2, next.hand.size());
        assertEquals(108, total(table));
    }

    @Test
    public void unoCalledInTimeCannotBeCountered() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        Seat seat = round.turnSeat;
        // The hand is emptied and given one yellow 9; turnWith adds the green 4, so the play
        // leaves one card.
        seat.hand.moveAllTo(game.getTable().pioche);
        seat.hand.insert(card(game, 9, CardColor.YELLOW), -1);
        Card card = card(game, 4, CardColor.GREEN);
        PlayCard action = turnWith(game, card(game, 4, CardColor.BLUE), card);
        action.uno = true;
        play(action, card);
        // Uno was called with the play, so no counter is opened and no seat is offered ContreUno.
        assertFalse(round.canCounter);
        assertNull(round.getState().findAction(ContreUno.class, game.getTable().nextSeat(seat)));
    }

    @Test
    public void aForgottenUnoIsCounteredOnceAndThePlayerDrawsTwo() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        Seat seat = round.turnSeat;
        seat.hand.moveAllTo(game.getTable().pioche);
        seat.hand.insert(card(game, 9, CardColor.YELLOW), -1);
        Card card = card(game, 4, CardColor.GREEN);
        // Same position with uno not called: the play opens a counter.
        play(turnWith(game, card(game, 4, CardColor.BLUE), card), card);
        assertTrue(round.canCounter);
        assertNull(round.getState().findAction(ContreUno.class, seat));
        Seat other = game.getTable().nextSeat(game.getTable().nextSeat(seat));
        // asked for by name, as a read request would be: the state's own action deals the two cards
        GameAction counter = GameFactory.createAction("ContreUno", round.getState());
        counter.player = other;
        controller.execute(counter);
        // One card left plus the two drawn gives 3.
        assertEquals(3, seat.hand.size());
        assertFalse(round.canCounter);
        // The counter is spent and the state is back to CardPlayedAction, offering no second
        // counter.
        assertTrue(round.getState() instanceof CardPlayedAction);
        assertNull(round.getState().findAction(ContreUno.class, other));
    }

    @Test
    public void anEmptyHandEndsTheRoundAndScoresTheOtherHands() throws ActionException {
        UnoGame game = dealtGame(4);
        Game round = (Game) game.getCurrentRound();
        Table table = game.getTable();
        Seat winner = round.turnSeat;
        int expected = 0;
        // Every hand goes back to the draw pile, so each can be filled with known cards.
        for (Seat seat : table.seats) seat.hand.moveAllTo(table.pioche);
        for (Seat seat : table.seats) {
            if (seat == winner) continue;
            // Index 1 + position gives each losing seat its own colour, passing over the constant
            // at index 0.
            CardColor color = CardColor.values()[1 + seat.position];
            for (Card c : new Card[] {card(game, 9, color), card(game, 12, color), card(game, 13, CardColor.NONE)}) {
                seat.hand.insert(c, -1);
            }
            // Scored per hand as 9 for the 9, 20 for the 12 and 50 for the 13: 79 per seat, so 237
            // for three losers.
            expected += 9 + 20 + 50;
        }
        Card last = card(game, 5, CardColor.RED);
        // The winner's hand holds only the staged card, so this play empties it.
        play(turnWith(game, card(game, 5, CardColor.BLUE), last), last);
        followUps(game);
        assertTrue(round.getState() instanceof FinalState);
        assertSame(round, game.rounds.get(0));
        assertNull(game.currentRound);
        String[] scores = game.getParam("score", "").split(" / ");
        // The winner's entry, by seat position, gets the sum of the other hands; the next seat
        // scores 0.
        assertEquals(String.valueOf(expected), scores[winner.position]);
        assertEquals("0", scores[table.nextSeat(winner).position]);

        // The next step starts a new round linked back to the finished one.
        game.step();
        assertSame(round, game.currentRound.previousRound);
        assertTrue(game.currentRound.getState() instanceof PhaseAction);
        assertFalse(game.isFinished());
        // Giving the winner's team 500 points is enough for the game to count as finished.
        round.score.pointsByTeam.put(winner.team, 500);
        assertTrue(game.isFinished());
    }
}
