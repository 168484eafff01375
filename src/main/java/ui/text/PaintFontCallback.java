/*
 * Once a font arrives, applies it to the stored paint through the appearance's applyToPaint, which
 * sets style faking, size and spacing, and then forwards the result to the wrapped callback; a
 * failure is forwarded unchanged and leaves the paint as it was.
 */
package ui.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import fontres.FontCallback;

public final class PaintFontCallback extends FontCallback {
    public final TextAppearance appearance;
    public final FontCallback callback;
    public final Context context;
    public final TextPaint paint;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, FontCallback callback) {
        appearance = textAppearance;
        this.context = context;
        paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void onFontFailed(int reason) {
        callback.onFontFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
        TextPaint paint = this.paint;
        appearance.applyToPaint(context, paint, typeface);
        callback.onFontRetrieved(typeface, fromMemoryCache);
    }
}
