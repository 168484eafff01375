package dragdrop;

import android.content.Context;
import android.widget.LinearLayout;

import control.PlayerController;
import game.Game;
import game.Seat;

/** A player's controls: the game, the seat they play for, and the controller they play through. */
public abstract class PlayerPanel extends LinearLayout {
    public Game game;
    public Seat player;
    public PlayerController controller;

    public PlayerPanel(Context context) {
        super(context);
    }

    /** A message for the player, of a type, with its data. */
    public abstract void onMessage(String type, String data);
}
