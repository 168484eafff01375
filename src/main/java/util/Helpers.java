package util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;

import game.RandomSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's own small helpers. */
public final class Helpers {
    /** Fills out with a shuffled copy of list. */
    public static void shuffleInto(List list, List out) {
        ArrayList copy = new ArrayList(list);
        Collections.shuffle(copy, RandomSource.RANDOM);
        out.clear();
        out.addAll(copy);
    }

    /** The resource ids of a typed array, 0 where an item is none. */
    public static int[] resourceIds(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) ids[i] = array.getResourceId(i, 0);
        array.recycle();
        return ids;
    }

    /** Sets path to a rectangle centred on (x, y), of width by height, with corners of the given radius. */
    public static void roundRect(Path path, float x, float y, float radius, float width, float height) {
        path.reset();
        path.addRoundRect(new RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2), radius, radius, Path.Direction.CW);
    }
}
