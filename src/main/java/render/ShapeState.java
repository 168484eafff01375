/*
 * Holds a width, height and outline path together with a context.
 */
package render;

import android.content.Context;
import android.graphics.Path;

import base.ContextHolder;

public final class ShapeState extends ContextHolder {
    public float height;
    public Path outline;
    public float width;

    public ShapeState(Context c) {
        super(c);
    }
}
