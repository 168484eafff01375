/*
 * Holds the points each team made in one round and derives cumulative totals and win counts by
 * walking back through previousRound. Subclasses compute points live through computePoints until
 * the round reaches FinalState, when they are fixed in pointsByTeam. That map is what write and
 * read persist, keyed by team id.
 */
package game;

import java.util.HashMap;
import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

/**
 * Gestionnaire de score
 * Contient les points de chaque équipe pour une manche
 */
public abstract class Scorer implements Persistent {
    public final HashMap pointsByTeam;
    public final Round round;

    public Scorer(uno.Game round) {
        this.pointsByTeam = new HashMap();
        this.round = round;
    }

    @Override
    public final void write(Writer writer) {
        for (Team team : round.game.getTable().teams) {
            if (pointsByTeam.containsKey(team)) {
                // The team id becomes a string key, and teams with no fixed points are skipped.
                writer.key = "" + team.id;
                writer.writeValue((Integer)pointsByTeam.get(team));
            }
        }
    }

    @Override
    public final boolean read(Reader reader, GameFactory factory, Game game) {
        pointsByTeam.clear();
        for (String key : reader.keys()) {
            // A non-numeric key throws NumberFormatException, and an id matching no team throws
            // below.
            int teamId = Integer.parseInt(key);
            Team team = null;
            for (Team candidate : game.getTable().teams) {
                if (candidate.id == teamId) {
                    team = candidate;
                    break;
                }
            }

            if (team != null) {
                pointsByTeam.put(team, ((Integer) reader.get(key)).intValue());
            }else {
                throw new RuntimeException("Cannot find team with id " + key);
            }
        }
        return true;
    }

    public abstract int computePoints(Team team);

    public final int getRoundPoints(Team team) {
        // On the first query after the round ends, every team's points are computed once and
        // cached.
        if (round.getState() instanceof FinalState && pointsByTeam.size() == 0) {
            for (Team other : round.getTable().teams) {
                pointsByTeam.put(other, computePoints(other));
            }
        }

        if (pointsByTeam.containsKey(team)) {
            return (Integer) pointsByTeam.get(team);
        }else {
            return computePoints(team);
        }
    }

    /**
     * Only rounds in FinalState add points. If round 1 ended with 20 and round 2 is still running,
     * round 2 reports 0 + 20 = 20.
     */
    public final int getTotalPoints(Team team) {
        Scorer previousScorer = null;
        if (round.previousRound != null) {
            previousScorer = round.previousRound.score;
        }

        int roundPoints = 0;
        if (round.getState() instanceof FinalState) {
            roundPoints = getRoundPoints(team);
        }

        if (previousScorer != null) {
            return roundPoints + previousScorer.getTotalPoints(team);
        } else {
            return roundPoints;
        }
    }

    /**
     * Totals in table team order, joined as "20 / 35".
     */
    public final String formatTotals() {
        String text = "";

        for (int i = 0; i < round.getTable().teams.size(); i++) {
            Team team = round.getTable().teams.get(i);
            if (i > 0) {
                text += " / ";
            }

            text += getTotalPoints(team);
        }

        return text;
    }

    /**
     * Counts rounds where the team scored no fewer points than any other team, and ties count for
     * every tied team, so 10 vs 10 gives each team 1. Unlike totals, a running round is counted
     * here with its live points.
     */
    public final int getRank(Team team) {
        Scorer previousScorer = null;
        if (round.previousRound != null) {
            previousScorer = round.previousRound.score;
        }

        int currentPoints = getRoundPoints(team);

        boolean higher = true;
        for (Team other : round.getTable().teams) {
            if (other != team) {
                if (getRoundPoints(other) > currentPoints) {
                    higher = false;
                    break;
                }
            }
        }

        if (previousScorer != null) {
            return (higher == true ? 1 : 0) + previousScorer.getRank(team);
        } else {
            return (higher == true ? 1 : 0);
        }
    }
}
