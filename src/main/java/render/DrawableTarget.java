/*
 * Receives the outcome of a Glide request started by LoadingDrawable.load and writes it back into
 * that loader. Failure clears the image; success sizes, stores and announces it. Both paths clear
 * the loading flag so a later load call can start a new request.
 */
package render;

import android.graphics.drawable.Drawable;

import image.ImageTarget;

public final class DrawableTarget extends ImageTarget {
    public final LoadingDrawable loadingDrawable;

    public DrawableTarget(LoadingDrawable loadingDrawable) {
        super();
        this.loadingDrawable = loadingDrawable;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        this.loadingDrawable.drawable = null;
        this.loadingDrawable.loading = false;
    }

    @Override
    public final void onResourceReady(Object obj) {
        Drawable drawable = (Drawable) obj;
        // The bounds come from the size recorded when the request began.
        drawable.setBounds(0, 0, this.loadingDrawable.requestedWidth, this.loadingDrawable.requestedHeight);
        drawable.setDither(true);
        drawable.setFilterBitmap(true);
        this.loadingDrawable.drawable = drawable;
        Runnable runnable = this.loadingDrawable.readyCallback;
        if (runnable != null) {
            // The callback runs before loading is cleared, so a load call made from inside it will
            // not start another request.
            runnable.run();
        }
        this.loadingDrawable.loading = false;
    }
}
