// Stand-in for the font resource loader of a bundled text library, written from TextAppearance.
package resources;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;

import fontres.FontResourceCallback;

/** Loads font resources, keeping each one loaded. */
public final class ResourceFonts {
    public static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<>();
    public static final SparseArray<Typeface> loaded = new SparseArray<>();

    /** The font resource's typeface; throws Resources.NotFoundException when there is none. */
    public static Typeface getFont(Context context, int id) {
        return loadFont(context, id, new TypedValue(), 0, null, false, false);
    }

    /**
     * The font resource id in the style, or null; with cachedOnly, only one loaded before. The
     * callback, when there is one, hears the result on the main thread.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style,
            FontResourceCallback callback, boolean fromLayout, boolean cachedOnly) {
        Typeface typeface = loaded.get(id);
        if (typeface == null && !cachedOnly) {
            context.getResources().getValue(id, value, true);
            typeface = Typeface.create(context.getResources().getFont(id), style);
            loaded.put(id, typeface);
        }
        if (callback != null) {
            if (typeface != null) {
                callback.retrieveAsync(typeface);
            } else {
                callback.failAsync(-3);
            }
        }
        return typeface;
    }
}
