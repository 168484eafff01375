// Stand-in for the image loader's entry point, written from LoadingDrawable's calls.
package com.bumptech.glide;

import android.content.Context;

/** The image loader bound to a context. */
public final class b_2 {
    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public static b_2 d(Context context) {
        return new b_2(context);
    }

    /** A request for a drawable resource. */
    public final m_2 m(int resId) {
        return new m_2(context, resId);
    }
}
