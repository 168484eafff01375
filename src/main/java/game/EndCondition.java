/*
 * Decides whether the whole game is over by testing one limit against the owning Game. The limit
 * is rounds archived, the highest cumulative team score, or the highest number of rounds a team
 * has won.
 */
package game;

public final class EndCondition  {
    public final Game game;
    public int roundLimit;
    public int scoreLimit;
    public int winLimit;

    public EndCondition(Game game) {
        this.game = game;
        // -1 switches these limits off. winLimit keeps Java's default 0, which also counts as off.
        this.roundLimit = -1;
        this.scoreLimit = -1;
    }

    public final boolean isMet() {
        // Only the first positive limit in the order round, score, win is tested. With roundLimit
        // 3 and scoreLimit 500, the score is never checked.
        if (roundLimit > 0) {
            if (game.rounds.size() >= roundLimit) {
                return true;
            }
        } else if (scoreLimit > 0 && game.getCurrentRound() != null) {
            Round round = game.getCurrentRound();

            int max = 0;
            for (Team team : game.getTable().teams) {
                max = Math.max(max, round.score.getTotalPoints(team));
            }

            if (max >= scoreLimit) {
                return true;
            }
        } else if (winLimit > 0 && game.getCurrentRound() != null) {
            Round round = game.getCurrentRound();

            int max = 0;
            for (Team team : game.getTable().teams) {
                max = Math.max(max, round.score.getRank(team));
            }

            if (max >= winLimit) {
                return true;
            }
        }
        return false;
    }
}
