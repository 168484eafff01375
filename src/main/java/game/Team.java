package game;

/** A group of seats that scores together. */
public final class Team {
    public final int id;

    public Team(int id) {
        this.id = id;
    }
}
