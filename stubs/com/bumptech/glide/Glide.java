// Stand-in for the image loader's entry point, written from LoadingDrawable's calls.
package com.bumptech.glide;

import android.content.Context;

/** The image loader bound to a context. */
public final class Glide {
    public final Context context;

    public Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    /** A request for a drawable resource. */
    public final RequestBuilder load(int resId) {
        return new RequestBuilder(context, resId);
    }
}
