// Stand-in for a resource helper of a bundled text library, written from TextAppearance's calls.
package resutil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class ColorLists {
    /** The colours at index: those of the colour resource it names, else its own; null when unset. */
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        int id = array.getResourceId(index, 0);
        return id != 0 ? context.getColorStateList(id) : array.getColorStateList(index);
    }
}
