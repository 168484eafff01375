// Stand-in for a typeface helper of a bundled text library, written from TextAppearance's call.
package fontutil;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

public final class Typefaces {
    /** The typeface made heavier by the configuration's font weight adjustment, or null for none. */
    public static Typeface adjustForConfiguration(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || configuration.fontWeightAdjustment == 0
                || configuration.fontWeightAdjustment == Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED) {
            return null;
        }
        int weight = Math.max(1, Math.min(1000, typeface.getWeight() + configuration.fontWeightAdjustment));
        return Typeface.create(typeface, weight, typeface.isItalic());
    }
}
