/*
 * One place at the table: its position, the cards in its hand and the profile of whoever sits
 * there. It is saved and restored under the keys pos, hand and profile, and team is not saved.
 */
package game;

import cards.CardStack;
import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

/**
 * Une place à la table
 *
 */
public final class Seat implements Persistent {
    public Team team;
    public int position;
    /**
     * Final and reused: read and Round.start refill this stack rather than replace it.
     */
    public final CardStack hand = new CardStack();
    public PlayerProfile profile;


    public Seat(int position, PlayerProfile profile) {
        this.position = position;

        this.profile = profile;
    }

    @Override
    public final void write(Writer writer) {
        writer.key = "pos";
        writer.writeValue(position);

        writer.key = "hand";
        writer.writeValue(hand);

        writer.key = "profile";
        writer.writeValue(profile);
    }

    @Override
    public final boolean read(Reader reader, GameFactory factory, Game object) {
        position = (int)reader.get("pos");
        reader.readInto(hand, "hand");

        // Reads into the existing profile, so a seat must already have one before loading.
        reader.readInto(profile, "profile");

        return true;
    }

    public final boolean isHuman() {
        // Uses the effective type, so an unready network player counts as a bot.
        return profile.getEffectiveType() == PlayerKind.HUMAN;
    }

    public final PlayerProfile getProfile() {
        return profile;
    }

    @Override
    public final String toString() {
        return "   Pos " + this.position + " " + this.profile.getEffectiveType() + " Hand :" + hand.toString();
    }
}
