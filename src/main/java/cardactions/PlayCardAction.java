/*
 * Lists the moves open to the seat whose turn it is. Two flags kept in this state shape that list
 * and are saved and loaded with it. Playing a card is always offered. Passing or drawing is
 * offered depending on canPass. Counter moves against the last player are added when the game
 * enables them.
 */
package cardactions;

import game.GameFactory;
import game.Round;
import game.Seat;
import game.State;

import persistence.Reader;
import persistence.Writer;

import uno.Game;

import game.uno.action.ContreUno;
import game.uno.action.PlayCard;
import game.uno.action.Pass;
import game.uno.action.Piocher;

import java.util.ArrayList;
import java.util.List;

public final class PlayCardAction extends State {
   /**
    * Chooses between offering Pass and offering Piocher. The two are never offered together.
    */
   public boolean canPass = false;
   /**
    * Saved under the key "uno", not under the field's name.
    */
   public boolean unoCalled = false;

   public PlayCardAction(Round round) {
      super(round);
   }

   @Override
   public final void write(Writer writer) {
      // The parent state is written first and then the two flags. read follows the same order and
      // keys.
      super.write(writer);
      writer.key = "canPass";
      writer.writeValue(this.canPass);
      writer.key = "uno";
      writer.writeValue(this.unoCalled);
   }

   @Override
   public final boolean read(Reader reader, GameFactory factory, game.Game match) {
      super.read(reader, factory, match);
      this.canPass = (Boolean) reader.get("canPass");
      this.unoCalled = (Boolean) reader.get("uno");
      // Always reports false after loading, whatever the flags held.
      return false;
   }

   @Override
   public final List createActions() {
      ArrayList list = new ArrayList<>();
      Game game = (Game) this.round;
      PlayCard playCard = new PlayCard(this, game.turnSeat);
      list.add(playCard);
      // The PlayCard action is flagged only when a call was made and the hand holds exactly two
      // cards at that moment. With three cards, the call is kept in the state but the action stays
      // unflagged.
      if (this.unoCalled && game.turnSeat.hand.size() == 2) {
         playCard.uno = true;
         this.unoCalled = true;
      }

      if (this.canPass) {
         list.add(new Pass(this, game.turnSeat));
      } else {
         list.add(new Piocher(this, game.turnSeat));
      }

      // Same rule as after a card is played: one ContreUno for every seat other than lastPlayer,
      // and none when lastPlayer is null.
      if (game.canCounter && game.lastPlayer != null) {
         for (Seat other : game.getTable().seats) {
            if (other != game.lastPlayer) {
               list.add(new ContreUno(this, other));
            }
         }
      }

      return list;
   }

   @Override
   public final String getName() {
      return "PlayCard";
   }
}
