package steps;

/** Hears each step an action runs; the action goes on when advance() is called again. */
public interface StepListener {
    void onStep(Step step);
}
