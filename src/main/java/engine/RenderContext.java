package engine;

import android.content.Context;

import base.ContextHolder;

/** The context the scene's nodes are made in. */
public final class RenderContext extends ContextHolder {
    public RenderContext(Context context) {
        super(context);
    }
}
