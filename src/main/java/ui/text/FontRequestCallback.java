/*
 * Puts a font result on the TypefaceTarget held in the holder, unless cancelled is set. A failure
 * falls back to the typeface given at construction, and a success uses the retrieved one. The
 * target is recalculated only when setTypeface returns true.
 */
package ui.text;

import android.graphics.Typeface;

import fontres.FontCallback;

import textview.TypefaceTarget;

import util.Holder;

public final class FontRequestCallback extends FontCallback {
    public final Holder holder;
    public final Typeface typeface;
    public boolean cancelled;

    public FontRequestCallback(Holder holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onFontFailed(int reason) {
        if (!cancelled) {
            TypefaceTarget loader = (TypefaceTarget) holder.value;
            if (loader.setTypeface(typeface)) {
                loader.recalculate(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
        if (!cancelled) {
            TypefaceTarget loader = (TypefaceTarget) holder.value;
            if (loader.setTypeface(typeface)) {
                loader.recalculate(false);
            }
        }
    }
}
