/*
 * Maps an integer phase to a single setup action and a matching name. Phase 0 lets the turn seat
 * choose a color. Phase 1 has the dealer deal. Any other value shuffles the draw pile.
 */
package cardactions;

import game.Round;
import game.State;

import uno.Game;

import game.uno.action.ChooseColor;
import game.uno.action.Distribuer;
import game.uno.action.ShufflePioche;

import java.util.ArrayList;
import java.util.List;

public final class PhaseAction extends State {
   /**
    * Only 0 and 1 have their own branch. Any other value, for example 2 or -1, falls to the
    * default "Initial" behaviour in both getName and createActions.
    */
   public final int phase;

   public PhaseAction(Round round, int phase) {
      super(round);
      this.phase = phase;
   }

   @Override
   public final String getName() {
      switch (this.phase) {
         case 0:
            return "ChooseColor";
         case 1:
            return "Distribution";
         default:
            return "Initial";
      }
   }

   @Override
   public final List createActions() {
      int phase = this.phase;
      Game game = (Game) this.round;
      ArrayList list = new ArrayList<>();
      // Each branch returns a list holding exactly one action, so callers always get a single
      // choice in this state.
      switch (phase) {
         case 0:
            list.add(new ChooseColor(this, game.turnSeat));
            return list;
         case 1:
            list.add(new Distribuer(this, game.dealer));
            return list;
         default:
            list.add(new ShufflePioche(this));
            return list;
      }
   }
}
