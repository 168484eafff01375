/*
 * Reads an integer array resource and boxes each value, in order, into a new Integer array.
 */
package util;

import android.content.Context;

public final class ResourceUtils {
    public static Integer[] getIntegerArray(Context context, int id) {
        int[] values = context.getResources().getIntArray(id);
        Integer[] boxed = new Integer[values.length];
        for (int i = 0; i < values.length; i++) boxed[i] = values[i];
        return boxed;
    }
}
