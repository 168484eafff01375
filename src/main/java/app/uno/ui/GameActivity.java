package app.uno.ui;

import android.app.Activity;

import game.PlayerKind;
import game.PlayerProfile;
import game.Seat;
import game.Team;

import uno.UnoGame;

/**
 * The start: a new game with one seat and one team for each kind.
 */
public final class GameActivity extends Activity {

    public static UnoGame newGame(GameSettingsFactory factory, PlayerKind... kinds) {
        UnoGame game = factory.createModel();
        for (int i = 0; i < kinds.length; i++) {
            game.getTable().addSeat(new Seat(i, new PlayerProfile(i, kinds[i])), new Team(i));
        }
        game.configure(factory.createOptions());
        return game;
    }
}
