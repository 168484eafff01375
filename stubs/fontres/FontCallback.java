// Stand-in for the font callback of a bundled text library, written from its callers.
package fontres;

import android.graphics.Typeface;

/** Hears the font that was asked for, or why there is none. */
public abstract class FontCallback {
    public abstract void onFontFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean fromMemoryCache);
}
