// Stand-in for the image loader's target type, written from DrawableTarget.
package image;

import android.graphics.drawable.Drawable;

/** Receives what an image request gives. */
public abstract class ImageTarget {
    public abstract void onLoadFailed(Drawable drawable);

    public abstract void onResourceReady(Object resource);
}
