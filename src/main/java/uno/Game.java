/*
 * The state of one round that outlives a single move: the colour to follow, the direction, who
 * played last and whether a counter is open. write and read mirror each other key by key. Seats
 * are saved as table positions and looked up again on read, so the table must already hold its
 * seats. The current state is saved as a nested object and rebuilt from its "name" field before
 * its own fields are read in.
 */
package uno;

import common.Converters;
import game.GameFactory;
import game.Round;
import game.Seat;
import persistence.Reader;
import persistence.Writer;

/** A round: the colour to play, the direction of play, and who played last. */
public final class Game extends Round {
    /**
     * NONE means no colour has been chosen yet; Card.matches then follows the top card's colour.
     */
    public CardColor currentColor = CardColor.NONE;
    public boolean clockwise = true;
    public Seat lastPlayer;
    /** Whether the last player, down to one card without calling uno, may be countered. */
    public boolean canCounter;

    public Game(game.Game game, Seat dealer, Round previousRound) {
        super(game, dealer, previousRound);
    }

    @Override
    public final Game nextRound() {
        // The next round keeps the same dealer and links back to this one.
        return new Game(game, dealer, this);
    }

    @Override
    public final void write(Writer writer) {
        writer.key = "dealer";
        // Seats go out as positions, not objects, so read can find them on the table again.
        writer.writeValue(dealer.position);
        // turnSeat and lastPlayer are left out when null, and read uses has() to restore that
        // null.
        if (turnSeat != null) {
            writer.key = "turnSeat";
            writer.writeValue(turnSeat.position);
        }
        if (lastPlayer != null) {
            writer.key = "lastPlayer";
            writer.writeValue(lastPlayer.position);
        }
        writer.key = "color";
        writer.writeValue(currentColor);
        writer.key = "clockwise";
        writer.writeValue(clockwise);
        writer.key = "canCounter";
        writer.writeValue(canCounter);
        writer.key = "score";
        writer.writeValue(score);
        writer.key = "currentState";
        // This nested object must carry a "name" field, because read picks the state class by it
        // before anything else.
        writer.writeValue(currentState);
    }

    @Override
    public final boolean read(Reader reader, GameFactory factory, game.Game game) {
        // The dealer is required, unlike the two optional seats below.
        dealer = getTable().findSeat((int) reader.get("dealer"));
        turnSeat = reader.has("turnSeat") ? getTable().findSeat((int) reader.get("turnSeat")) : null;
        lastPlayer = reader.has("lastPlayer") ? getTable().findSeat((int) reader.get("lastPlayer")) : null;
        // The enum name written by Writer, such as "GREEN", maps straight back through valueOf.
        currentColor = CardColor.valueOf((String) reader.get("color"));
        clockwise = (boolean) reader.get("clockwise");
        canCounter = (boolean) reader.get("canCounter");
        // The score is filled in place rather than replaced.
        reader.readInto(score, "score");
        // A state object of the named class is created first, and the same nested object is then
        // read into it.
        currentState = GameFactory.createState(Converters.asString(reader.child("currentState").get("name")), this);
        reader.readInto(currentState, "currentState");
        return true;
    }
}
