/*
 * Turns the state after a card has been played into the list of moves a Game round may take next.
 * The move handles the card on top of the discard pile for the seat after the current turn, or
 * replaces a colorless first card. When the game allows it, it also offers a counter move to every
 * other seat against the last player.
 */
package cardactions;

import game.Round;
import game.Seat;
import game.State;

import errors.StackEmptyException;

import uno.Card;
import uno.CardColor;
import uno.Game;

import game.uno.action.ApplyCardEffect;
import game.uno.action.ChangeFirstCard;
import game.uno.action.ContreUno;

import java.util.ArrayList;
import java.util.List;

public final class CardPlayedAction extends State {
   public CardPlayedAction(Round round) {
      super(round);
   }

   @Override
   public final String getName() {
      return "CardPlayed";
   }

   @Override
   public final List createActions() {
      ArrayList list = new ArrayList<>();
      Game game = (Game) this.round;
      try {
         // The seat that follows turnSeat in the game's current direction receives the card's
         // effect. An empty discard pile throws before anything is added, so the method returns an
         // empty list and offers no counter moves.
         Seat seat = game.getTable().nextSeat(game.turnSeat, game.clockwise);
         Card top = (Card) game.getTable().defausse.peek();
         // a colorless first card has to be replaced before the round can go on
         if (top.color == CardColor.NONE && game.getTable().defausse.size() == 1) {
            list.add(new ChangeFirstCard(this));
         } else {
            list.add(new ApplyCardEffect(this, seat, top));
         }
      } catch (StackEmptyException e) {
         return list;
      }

      // One ContreUno is added for each seat except lastPlayer. With four seats, that gives three
      // extra actions.
      if (game.canCounter && game.lastPlayer != null) {
         for (Seat other : game.getTable().seats) {
            if (other != game.lastPlayer) {
               list.add(new ContreUno(this, other));
            }
         }
      }

      return list;
   }
}
