/*
 * Caches one decoded image for the last size requested. load returns it only on an exact size
 * match. Otherwise it clears the image, keeps the newest callback and, unless a request is already
 * in flight, starts a Glide request at that size.
 */
package render;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import base.ContextHolder;

/** Lazily decodes a resource drawable for a fixed {@code w×h} and notifies on completion. */
public final class LoadingDrawable extends ContextHolder {
    public int requestedHeight;
    public int requestedWidth;
    public boolean loading = false;
    public Runnable readyCallback;
    public Drawable drawable;
    public final int resId;
    public final DrawableTarget target;

    public LoadingDrawable(Context context, int resId) {
        super(context);
        // -1 marks that no size has been requested yet.
        this.requestedWidth = -1;
        this.requestedHeight = -1;
        this.resId = resId;
        this.target = new DrawableTarget(this);
    }

    public final Drawable load(int width, int height, Runnable runnable) {
        // An image counts only for the exact same size; if it was loaded at 100 by 140, a call
        // with 100 by 141 returns null and reloads.
        if ((this.requestedWidth == width && this.requestedHeight == height) && this.drawable != null) {
            return this.drawable;
        }
        this.drawable = null;
        this.readyCallback = runnable;
        // While a request is in flight, a new size is not recorded. The result can therefore
        // arrive at the old size, and the next call with the new size loads again.
        if (!this.loading) {
            this.loading = true;
            this.requestedWidth = width;
            this.requestedHeight = height;
            RequestBuilder request = Glide.with(this.context).load(this.resId).override(width, height);
            request.into(this.target, request);
        }
        return null;
    }
}
