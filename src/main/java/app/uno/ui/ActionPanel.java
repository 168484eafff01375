/*
 * Inflates two layouts: the standard actions (pass, Uno, counter-Uno) and a color chooser with
 * four buttons. Each button gets its own ActionClickListener with a distinct code, so every tap is
 * routed back through this panel's game, player and controller, which come from PlayerPanel. The
 * four color buttons end up in chooseColor, which finds the ChooseColor action, sets its color and
 * executes it. The listener hides the Uno and counter-Uno buttons after a tap, and refresh makes
 * them visible again when the current state offers those actions to this player.
 */
package app.uno.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import dragdrop.PlayerPanel;

import errors.ActionException;

import fr.virtapp.unoapp.R;

import game.State;

import game.uno.action.ChooseColor;
import game.uno.action.ContreUno;
import game.uno.action.PlayCard;

import uno.CardColor;

/**
 * Panel de jeu : Fournie les boutons d'action comme pour jouer ou passer.
 */
public final class ActionPanel extends PlayerPanel {

/*******************************************************************************
 * Global Variables
 ******************************************************************************/

    public View actionView;
    public View passButton;
    public View unoButton;
    public View counterUnoButton;
    public View colorChooserView;

/*******************************************************************************
 * Constructors
 ******************************************************************************/

    public ActionPanel(Context context) {
        super(context);

        // The inflater is taken from the application context rather than directly from the panel's
        // context.
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // No parent is passed, so the inflated view is not attached to any view group here;
        // callers reach it through actionView.
        actionView = inflater.inflate(R.layout.layout_action_standard, null);

        passButton = actionView.findViewById(R.id.btnPasser);
        // Code 0 routes the pass button to the listener's Pass branch; codes 1 and 2 below route
        // to the Uno and counter-Uno branches.
        passButton.setOnClickListener(new ActionClickListener(this, 0));

        unoButton = actionView.findViewById(R.id.btnUno);
        unoButton.setOnClickListener(new ActionClickListener(this, 1));

        counterUnoButton = actionView.findViewById(R.id.btnContreUno);
        counterUnoButton.setOnClickListener(new ActionClickListener(this, 2));

        // The color buttons live in a separate view from the standard actions, so the two can be
        // shown independently.
        colorChooserView = inflater.inflate(R.layout.layout_action_choose_color, null);

        View b1 = colorChooserView.findViewById(R.id.btnRouge);
        b1.setOnClickListener(new ActionClickListener(this, 3));

        View b2 = colorChooserView.findViewById(R.id.btnJaune);
        b2.setOnClickListener(new ActionClickListener(this, 4));

        View b3 = colorChooserView.findViewById(R.id.btnVert);
        b3.setOnClickListener(new ActionClickListener(this, 5));

        View b4 = colorChooserView.findViewById(R.id.btnBleu);
        // Code 6 has no case of its own in the listener and falls to its default branch, which
        // chooses blue.
        b4.setOnClickListener(new ActionClickListener(this, 6));
    }

/*******************************************************************************
 * Static Methods
 ******************************************************************************/

    public static void chooseColor(ActionPanel panel, CardColor color) {
        // Static, so all four color listeners share one path; if no ChooseColor is offered to the
        // panel's player, the tap is ignored and no color is set.
        final ChooseColor chooseColor = (ChooseColor) panel.game.getCurrentRound().currentState.findAction(ChooseColor.class, panel.player);

        if (chooseColor != null) {
            try {
                // The color is written into the action before execute so the executed action
                // carries it; if execute throws, the color stays set on that action.
                chooseColor.color = color;
                panel.controller.execute(chooseColor);
            } catch (ActionException ex) {
                ex.printStackTrace();
            }
        }
    }

/*******************************************************************************
 * Public Methods
 ******************************************************************************/

    /**
     * Shows the Uno and Contre-Uno buttons again when the current state offers their actions to
     * this panel's player.
     */
    public final void refresh() {
        // Only shows buttons; hiding is done by ActionClickListener after a tap.
        State state = game.getCurrentRound().currentState;
        if (state.findAction(PlayCard.class, player) != null) {
            unoButton.setVisibility(View.VISIBLE);
        }
        if (state.findAction(ContreUno.class, player) != null) {
            counterUnoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Messages of every type are ignored by this panel.
     */
    @Override
    public final void onMessage(String type, String data) {
    }
}
