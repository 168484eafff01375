/*
 * Handles taps on the action panel's buttons by branching on the integer code given at
 * construction: 0 passes, 1 marks the pending card play as an Uno call, 2 executes a counter-Uno,
 * and every other code picks a color through ActionPanel.chooseColor. Each branch looks up an
 * action that the current round's state offers to the panel's player and, except for the Uno call,
 * executes it through the panel's controller. An ActionException from execute is printed and the
 * tap otherwise has no effect.
 */
package app.uno.ui;

import android.view.View;

import errors.ActionException;

import game.GameAction;
import game.State;

import game.uno.action.ContreUno;
import game.uno.action.Pass;
import game.uno.action.PlayCard;

import cardactions.PlayCardAction;

import uno.CardColor;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; ActionPanel passes 0 to 2 for pass, Uno and counter-Uno, 3 to
     * 5 for red, yellow and green, and 6 for blue.
     */
    public final int action;
    public final ActionPanel panel;

    public ActionClickListener(ActionPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                GameAction playAction = null;
                // Takes the first Pass in the state's action list whose player is this panel's
                // player; a Pass offered to another player is skipped.
                for (GameAction action : (List<GameAction>) panel.game.getCurrentRound().currentState.getActions()) {
                    if (action instanceof Pass
                            && action.player == panel.player) {
                        playAction = action;
                        break;
                    }
                }

                // When no matching Pass is offered, the tap does nothing.
                if (playAction != null) {
                    try {
                        panel.controller.execute(playAction);
                    } catch (ActionException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            break;

            case 1: {
                // Nothing is executed in this branch; it only sets flags on the found PlayCard and
                // on its state, and that state must be a PlayCardAction or the cast throws.
                PlayCard playCard = (PlayCard) panel.game.getCurrentRound().currentState.findAction(PlayCard.class, panel.player);

                if (playCard != null) {
                    State state = playCard.state;

                    // The uno flag is set only with two cards in hand, but the button is hidden
                    // whenever a PlayCard action exists.
                    if (playCard.player.hand.size() == 2) {
                        playCard.uno = true;
                        ((PlayCardAction) state).unoCalled = true;
                    }
                    panel.unoButton.setVisibility(View.GONE);
                }
            }
            break;

            case 2: {
                ContreUno contreUno = (ContreUno) panel.game.getCurrentRound().currentState.findAction(ContreUno.class, panel.player);

                if (contreUno != null) {
                    try {
                        panel.controller.execute(contreUno);
                    } catch (ActionException ex) {
                        ex.printStackTrace();
                    }
                }
                // Hidden even when no ContreUno was found or execute failed; ActionPanel.refresh
                // shows it again when the action is offered.
                panel.counterUnoButton.setVisibility(View.GONE);
            }
            break;

            case 3: {
                ActionPanel.chooseColor(panel, CardColor.RED);
            }
            break;

            case 4: {
                ActionPanel.chooseColor(panel, CardColor.YELLOW);
            }
            break;

            case 5: {
                ActionPanel.chooseColor(panel, CardColor.GREEN);
            }
            break;


            // Reached by code 6 from the blue button, and by any code not listed above.
            default: {
                ActionPanel.chooseColor(panel, CardColor.BLUE);
            }
            break;
        }
    }
}
