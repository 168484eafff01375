package render;

/**
 * Handed to LoadingDrawable as the ready callback, so a finished image load runs the owner's
 * listeners.
 */
public final class CallbackRunner implements Runnable {
    public final int action;
    public final CardRenderer owner;

    public CallbackRunner(CardRenderer owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Every action value runs the same notification. The value only tells callers apart: 0 for
        // slots, 1 for card faces, 2 for the card back.
        switch (this.action) {
            case 0:
                ((BaseRenderer) this.owner).notifyListeners();
                return;
            case 1:
                ((BaseRenderer) this.owner).notifyListeners();
                return;
            default:
                ((BaseRenderer) this.owner).notifyListeners();
                return;
        }
    }
}
