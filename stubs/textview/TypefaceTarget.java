// Stand-in for the text view side of a bundled text library, written from FontRequestCallback.
package textview;

import android.graphics.Typeface;

/** What shows text in a typeface that may arrive later. */
public interface TypefaceTarget {
    /** Takes the typeface; true when it changed. */
    boolean setTypeface(Typeface typeface);

    /** Measures and lays the text out again. */
    void recalculate(boolean force);
}
