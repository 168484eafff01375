package cardactions;

import game.GameFactory;
import game.Match;
import game.Round;
import game.Seat;
import game.State;

import serial.StateReader;
import serial.StateWriter;

import uno.Game;

import game.uno.action.ContreUno;
import game.uno.action.PlayCard;
import game.uno.action.Pass;
import game.uno.action.Piocher;

import java.util.ArrayList;
import java.util.List;

public final class PlayCardAction extends State {
   public boolean canPass = false;
   public boolean unoCalled = false;

   public PlayCardAction(Round round) {
      super(round);
   }

   @Override
   public final void writeState(StateWriter writer) {
      super.writeState(writer);
      writer.key = "canPass";
      writer.write(this.canPass);
      writer.key = "uno";
      writer.write(this.unoCalled);
   }

   @Override
   public final boolean readState(StateReader reader, GameFactory factory, Match match) {
      super.readState(reader, factory, match);
      // A stored value that isn't a Boolean fails these casts.
      this.canPass = (Boolean) reader.read("canPass");
      this.unoCalled = (Boolean) reader.read("uno");
      // Always returns false.
      return false;
   }

   @Override
   public final List createActions() {
      ArrayList list = new ArrayList<>();
      Game game = (Game) this.round;
      PlayCard playCard = new PlayCard(this, game.turnSeat);
      list.add(playCard);
      // PlayCard gets the uno flag only after a call with two cards in hand, one left after
      // playing.
      if (this.unoCalled && game.turnSeat.hand.size() == 2) {
         playCard.uno = true;
         this.unoCalled = true;
      }

      // Exactly one of Pass or Piocher is offered, never both.
      if (this.canPass) {
         list.add(new Pass(this, game.turnSeat));
      } else {
         list.add(new Piocher(this, game.turnSeat));
      }

      if (game.canCounter && game.lastPlayer != null) {
         for (Seat other : (ArrayList<Seat>) game.getTable().seats) {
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
