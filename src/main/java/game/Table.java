/*
 * Holds the seats, their teams and three shared piles, and gives every stack a fixed id (piles 1
 * to 3, hands 10 plus seat index) so cards and stacks can be found by id. Writes seats along with
 * a parallel list of team ids. Reading rebuilds the seats and shares one Team object among all
 * seats with the same id.
 */
package game;

import cards.Card;
import cards.CardStack;
import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

import java.util.ArrayList;

/** The seats with their hands and teams, the draw pile (pioche), the discard pile and a reserve. */
public final class Table implements Persistent {
    public final CardStack pioche = new CardStack();
    public final CardStack defausse = new CardStack();
    public final CardStack reserve = new CardStack();
    public final ArrayList<Seat> seats = new ArrayList<>();
    public final ArrayList<Team> teams = new ArrayList<>();

    public Table() {
        // These ids are what findStack and saved data use to match the piles.
        pioche.id = 1;
        defausse.id = 2;
        reserve.id = 3;
    }

    public final void addSeat(Seat seat, Team team) {
        seat.team = team;
        // A team shared by several seats is listed only once.
        if (!teams.contains(team)) teams.add(team);
        // The hand id comes from the seat count at the time of adding, so the third seat added
        // gets hand 12.
        seat.hand.id = 10 + seats.size();
        seats.add(seat);
    }

    public final int getPlayerCount() {
        return seats.size();
    }

    public final Seat nextSeat(Seat seat) {
        return nextSeat(seat, true);
    }

    /** The seat after this one in the given direction of play. */
    public final Seat nextSeat(Seat seat, boolean clockwise) {
        int count = seats.size();
        // With four seats, going counterclockwise from index 0 gives (0 + 3) % 4 = 3, and going
        // clockwise from index 3 gives (3 + 1) % 4 = 0.
        return seats.get((seats.indexOf(seat) + (clockwise ? 1 : count - 1)) % count);
    }

    public final Seat findSeat(int position) {
        for (Seat seat : seats) {
            if (seat.position == position) return seat;
        }
        return null;
    }

    public final ArrayList<CardStack> stacks() {
        // A new list is built on each call: pioche, defausse, reserve, then the hands in seat
        // order.
        ArrayList<CardStack> stacks = new ArrayList<>();
        stacks.add(pioche);
        stacks.add(defausse);
        stacks.add(reserve);
        for (Seat seat : seats) stacks.add(seat.hand);
        return stacks;
    }

    public final CardStack findStack(int id) {
        for (CardStack stack : stacks()) {
            if (stack.id == id) return stack;
        }
        return null;
    }

    public final Card findCard(int id) {
        for (CardStack stack : stacks()) {
            for (Card card : stack.cards) {
                if (card.id == id) return card;
            }
        }
        return null;
    }

    @Override
    public final void write(Writer writer) {
        writer.key = "seats";
        writer.writeValue(seats);
        // Team ids are written in seat order so that read can pair them with seats by index.
        ArrayList<Integer> seatTeams = new ArrayList<>();
        for (Seat seat : seats) seatTeams.add(seat.team.id);
        writer.key = "teams";
        writer.writeValue(seatTeams);
        writer.key = "pioche";
        writer.writeValue(pioche);
        writer.key = "defausse";
        writer.writeValue(defausse);
        writer.key = "reserve";
        writer.writeValue(reserve);
    }

    /** Seats and teams are built anew; each seat's team is given by its id in "teams". */
    @Override
    public final boolean read(Reader reader, GameFactory factory, Game game) {
        seats.clear();
        teams.clear();
        org.json.JSONArray seatTeams = reader.object().optJSONArray("teams");
        for (Reader entry : reader.readList("seats")) {
            // The team id is taken at this seat's index; optInt gives 0 when the entry is missing.
            int teamId = seatTeams.optInt(seats.size());
            Team team = new Team(teamId);
            // Reusing an already made team with the same id keeps seats that shared a team sharing
            // one object.
            for (Team other : teams) {
                if (other.id == teamId) team = other;
            }
            // The seat is added before it is read, so its hand id follows its index in the list.
            Seat seat = new Seat(0, new PlayerProfile(0, PlayerKind.BOT));
            addSeat(seat, team);
            entry.readObject(seat);
        }
        reader.readInto(pioche, "pioche");
        reader.readInto(defausse, "defausse");
        reader.readInto(reserve, "reserve");
        return true;
    }
}
