/*
 * Takes the result of an asynchronous font resource load for a TextAppearance and marks its font
 * as loaded either way, so getFont stops trying; on success it stores the typeface restyled with
 * the text style and passes it on as not coming from the memory cache.
 */
package ui.text;

import android.graphics.Typeface;

import fontres.FontResourceCallback;

import fontres.FontCallback;

public final class FontLoadCallback extends FontResourceCallback {
    public final TextAppearance appearance;
    public final FontCallback callback;

    public FontLoadCallback(TextAppearance textAppearance, FontCallback callback) {
        super(0);
        appearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFailed(int result) {
        appearance.fontLoaded = true;
        callback.onFontFailed(result);
    }

    @Override
    public final void onRetrieved(Typeface typeface) {
        TextAppearance app = appearance;
        app.font = Typeface.create(typeface, app.textStyle);
        app.fontLoaded = true;
        callback.onFontRetrieved(app.font, false);
    }
}
