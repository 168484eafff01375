package animation;

import android.os.SystemClock;

/** A move that starts delay ms from now and lasts duration ms. */
public final class Animation {
    public final long start;
    public final long duration;

    public Animation(long delay, long duration) {
        this.start = SystemClock.uptimeMillis() + delay;
        this.duration = duration;
    }

    /** From 0 before the start to 1 at the end. */
    public final float progress() {
        long elapsed = SystemClock.uptimeMillis() - start;
        if (duration <= 0) return elapsed >= 0 ? 1f : 0f;
        return Math.max(0f, Math.min(1f, elapsed / (float) duration));
    }
}
