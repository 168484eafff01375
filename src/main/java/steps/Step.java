package steps;

import game.GameAction;

/**
 * One change an action makes to the game. run() applies it at once; a listener may show it for
 * duration ms, delay ms after the step before it.
 */
public abstract class Step {
    public final GameAction owner;
    public long delay;
    public long duration;
    public boolean executed;
    public boolean finished;

    public Step(GameAction owner) {
        this.owner = owner;
    }

    public abstract void run();
}
