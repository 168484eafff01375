/*
 * Reads text attributes from a style resource once, then puts the font, size, spacing, colour and
 * shadow onto a TextPaint. A font resource is used when it can be loaded synchronously. Otherwise
 * the named family is tried, and then one of the built-in families picked by fontFamily, each
 * combined with textStyle. applyFont applies whatever is available at once, and when no resource
 * font is available yet it starts fetchFont, whose callback chain reapplies the font to the paint
 * later. Once fontLoaded is true, getFont returns the stored font without loading again.
 */
package ui.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import attrs.Styleables;

import fontres.FontResourceCallback;

import fontres.FontCallback;

import fontutil.Typefaces;

import resources.ResourceFonts;

import resutil.ColorLists;

public final class TextAppearance {
    public final String fontName;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int textStyle;
    public final float letterSpacing;
    public final boolean letterSpacingSet;
    public final int fontFamily;
    public final int fontResId;
    public final ColorStateList shadowColor;
    public boolean fontLoaded = false;
    public float textSize;
    public Typeface font;
    public ColorStateList textColor;

    public TextAppearance(Context context, int id) {
        TypedArray appearance = context.obtainStyledAttributes(id, Styleables.textAppearance);
        textSize = appearance.getDimension(0, 0.0f);
        textColor = ColorLists.getColorStateList(context, appearance, 3);
        ColorLists.getColorStateList(context, appearance, 4);
        ColorLists.getColorStateList(context, appearance, 5);
        textStyle = appearance.getInt(2, 0);
        // fontFamily defaults to 1, which resolveTypeface maps to sans-serif.
        fontFamily = appearance.getInt(1, 1);
        // Index 12 is used when the style sets it, otherwise index 10; the resource id and the
        // name both come from the chosen index.
        int fontFamilyId = 12;
        if (!appearance.hasValue(fontFamilyId)) {
            fontFamilyId = 10;
        }
        fontResId = appearance.getResourceId(fontFamilyId, 0);
        fontName = appearance.getString(fontFamilyId);
        appearance.getBoolean(14, false);
        shadowColor = ColorLists.getColorStateList(context, appearance, 6);
        shadowDx = appearance.getFloat(7, 0.0f);
        shadowDy = appearance.getFloat(8, 0.0f);
        shadowRadius = appearance.getFloat(9, 0.0f);
        appearance.recycle();
        // Letter spacing is read only on API 21 and later; below that it counts as unset, and
        // applyToPaint skips it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray letterSpacing = context.obtainStyledAttributes(id, Styleables.letterSpacing);
            letterSpacingSet = letterSpacing.hasValue(0);
            this.letterSpacing = letterSpacing.getFloat(0, 0.0f);
            letterSpacing.recycle();
            return;
        }
        letterSpacingSet = false;
        this.letterSpacing = 0.0f;
    }

    public final void resolveTypeface() {
        Typeface typeface = font;
        int textStyle = this.textStyle;
        // An existing font is kept; only when none is set is the name tried, and after it the
        // fontFamily fallback.
        if (typeface == null) {
            String fontName = this.fontName;
            if (fontName != null) {
                font = Typeface.create(fontName, textStyle);
            }
        }
        if (font == null) {
            switch(fontFamily) {
                case 1:
                    font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    font = Typeface.SERIF;
                    break;
                case 3:
                    font = Typeface.MONOSPACE;
                    break;
                default:
                    font = Typeface.DEFAULT;
                    break;
            }
            // The fallback is restyled with textStyle, e.g. fontFamily 3 with bold gives a bold
            // monospace.
            font = Typeface.create(font, textStyle);
        }
    }

    public final Typeface getFont(Context context) {
        // The cached result is returned without touching the context.
        if (fontLoaded) {
            return font;
        }
        if (!context.isRestricted()) {
            // Missing or unsupported resources are ignored, and other errors are only logged;
            // either way resolveTypeface supplies a fallback below.
            try {
                font = ResourceFonts.getFont(context, fontResId);
                if (font != null) {
                    font = Typeface.create(font, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) { } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontName, e);
            }
        }
        resolveTypeface();
        fontLoaded = true;
        return font;
    }

    public final void fetchFont(Context context, FontCallback callback) {
        if (hasFontResource(context)) {
            getFont(context);
        } else {
            resolveTypeface();
        }
        int fontResId = this.fontResId;
        // With no font resource there is nothing to wait for, so the fallback is reported at once.
        if (fontResId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            callback.onFontRetrieved(font, true);
            return;
        }
        try {
            FontResourceCallback fontCallback = new FontLoadCallback(this, callback);
            ThreadLocal tempValue = ResourceFonts.tempValue;
            // A restricted context is not asked to load; the callback is failed with code -4
            // instead.
            if (context.isRestricted()) {
                fontCallback.failAsync(-4);
            } else {
                ResourceFonts.loadFont(context, fontResId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException ignored) {
            // Both failure paths mark the font loaded, so later calls reuse the fallback rather
            // than retry.
            fontLoaded = true;
            callback.onFontFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontName, e);
            fontLoaded = true;
            callback.onFontFailed(-3);
        }
    }

    /**
     * True only when the resource can be loaded right now: the call passes no callback, and its
     * returned typeface decides the answer.
     */
    public final boolean hasFontResource(Context context) {
        int fontId = this.fontResId;
        Typeface typeface = null;
        if (fontId != 0) {
            ThreadLocal tempValue = ResourceFonts.tempValue;
            if (!context.isRestricted()) {
                typeface = ResourceFonts.loadFont(context, fontId, new TypedValue(), 0, null, false, true);
            }
        }
        return typeface != null;
    }

    public final void applyAppearance(Context context, TextPaint paint, FontCallback callback) {
        applyFont(context, paint, callback);
        ColorStateList textColor = this.textColor;
        // Colours are taken for the paint's current drawable state; without a text colour list the
        // text is black, and without a shadow colour list the shadow colour is 0, which is fully
        // transparent.
        int defaultColor = textColor != null ? textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()) : Color.BLACK;
        paint.setColor(defaultColor);
        ColorStateList shadowColor = this.shadowColor;
        defaultColor = shadowColor != null ? shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor()) : 0;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, defaultColor);
    }

    public final void applyFont(Context context, TextPaint textPaint, FontCallback callback) {
        if (hasFontResource(context)) {
            // A resource font that is available synchronously is applied directly, and no fetch is
            // started.
            applyToPaint(context, textPaint, getFont(context));
        } else {
            resolveTypeface();
            // The fallback is applied now, and PaintFontCallback swaps in the fetched font when it
            // arrives.
            applyToPaint(context, textPaint, font);
            fetchFont(context, new PaintFontCallback(this, context, textPaint, callback));
        }
    }

    public final void applyToPaint(Context context, TextPaint tp, Typeface typeface) {
        int fakeStyle;
        Typeface adjusted = Typefaces.adjustForConfiguration(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        tp.setTypeface(typeface);
        // Styles the typeface itself lacks are faked on the paint
        fakeStyle = textStyle & (~typeface.getStyle());
        tp.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        tp.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        tp.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && letterSpacingSet) {
            tp.setLetterSpacing(letterSpacing);
        }
    }
}
