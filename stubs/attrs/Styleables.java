// Stand-in for the attribute arrays of a bundled text library, written from TextAppearance's reads.
package attrs;

import fr.virtapp.unoapp.R;

public final class Styleables {
    /**
     * 0 textSize, 1 typeface, 2 textStyle, 3 textColor, 4 textColorHint, 5 textColorLink,
     * 6 shadowColor, 7 shadowDx, 8 shadowDy, 9 shadowRadius, 10 fontFamily, 11 textFontWeight,
     * 12 the app's fontFamily, 13 its fontVariationSettings, 14 its textAllCaps: in ascending id
     * order, as obtainStyledAttributes needs.
     */
    public static final int[] textAppearance = {
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy,
            android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight,
            R.attr.fontFamily, R.attr.fontVariationSettings, R.attr.textAllCaps};

    public static final int[] letterSpacing = {android.R.attr.letterSpacing};
}
