package players;

import control.PlayerController;
import game.GameFactory;
import game.PlayerProfile;

/** A player: a profile at a table, and the controller that plays its actions. */
public final class Player {
    public final GameFactory factory;
    public final PlayerController controller;
    public final PlayerProfile profile;
    public final String uid;

    public Player(GameFactory factory, PlayerController controller, PlayerProfile profile, String uid) {
        this.factory = factory;
        this.controller = controller;
        this.profile = profile;
        this.uid = uid;
    }
}
