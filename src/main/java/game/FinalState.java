/*
 * Terminal state of a round that offers no actions; Round.isFinal and Scorer test for this type.
 */
package game;

import java.util.List;

public final class FinalState extends State {


    public FinalState(Round round) {
        super(round);
    }
    @Override
    public final List createActions() {
        return null;
    }

    @Override
    public final String getName() {
        return "Final";
    }
}
