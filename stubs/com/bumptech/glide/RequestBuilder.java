// Stand-in for the image loader's request, written from LoadingDrawable's calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import image.ImageTarget;

/** Decodes a resource at a size and hands it to a target on the main thread. */
public final class RequestBuilder {
    public final Context context;
    public final int resId;
    public int width;
    public int height;

    public RequestBuilder(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public final RequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public final void into(ImageTarget target, RequestBuilder request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // In this stub the decoding runs on the main thread, unlike Glide, which decodes on
            // background threads and only delivers results there.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), request.resId);
            if (bitmap == null) {
                target.onLoadFailed(null);
                return;
            }
            if (request.width > 0 && request.height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, request.width, request.height, true);
            }
            target.onResourceReady(new BitmapDrawable(context.getResources(), bitmap));
        });
    }
}
