// Stand-in for the font resource callback of a bundled text library, written from its callers.
package fontres;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/** Hears, on the main thread, whether a font resource loaded. */
public abstract class FontResourceCallback {
    /** A number the caller gives to tell its callbacks apart. */
    public final int kind;

    public FontResourceCallback(int kind) {
        this.kind = kind;
    }

    public abstract void onFailed(int reason);

    public abstract void onRetrieved(Typeface typeface);

    public final void failAsync(int reason) {
        new Handler(Looper.getMainLooper()).post(() -> onFailed(reason));
    }

    public final void retrieveAsync(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(() -> onRetrieved(typeface));
    }
}
