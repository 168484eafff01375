/*
 * Checks under Robolectric with native graphics how TextAppearance reads a platform text style,
 * applies size, colour and typeface to a TextPaint, and fakes a bold the typeface lacks. It also
 * drives the font callbacks directly: FontLoadCallback sets the appearance's font,
 * PaintFontCallback the paint's typeface, and FontRequestCallback a TypefaceTarget's typeface
 * unless cancelled.
 */
package ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import fontres.FontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import textview.TypefaceTarget;

import util.Holder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAppearanceTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records the last font and failure code it is given, so tests can see what a callback
     * forwarded.
     */
    static final class Heard extends FontCallback {
        Typeface font;
        int failed;

        @Override
        public void onFontFailed(int reason) {
            failed = reason;
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
            font = typeface;
        }
    }

    @Test
    public void anAppearanceStylesAPaintAndHandsItsFontOn() {
        TextAppearance appearance = new TextAppearance(context, android.R.style.TextAppearance_Medium);
        TextPaint paint = new TextPaint();
        Heard heard = new Heard();
        appearance.applyAppearance(context, paint, heard);
        // The test expects 18 pixels from TextAppearance_Medium and the colour list's default
        // colour on the paint.
        assertEquals(18f, paint.getTextSize(), 0.01f);
        assertEquals(appearance.textColor.getDefaultColor(), paint.getColor());
        assertEquals(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), paint.getTypeface());
        // The paint's typeface and the one handed to the callback are the same object, and
        // fontLoaded is set.
        assertSame(paint.getTypeface(), heard.font);
        assertTrue(appearance.fontLoaded);
    }

    @Test
    public void aFontNameIsResolvedAndMissingStylesAreFaked() {
        TextAppearance named = new TextAppearance(context, android.R.style.TextAppearance_StatusBar_EventContent_Title);
        assertEquals("sans-serif-light", named.fontName);
        // getFont combines the resolved family name with the style's bold, giving bold light
        // sans-serif.
        assertEquals(Typeface.create("sans-serif-light", Typeface.BOLD), named.getFont(context));

        TextAppearance bold = new TextAppearance(context, android.R.style.TextAppearance_Holo_WindowTitle);
        TextPaint paint = new TextPaint();
        // A bold style given a plain typeface gets fake bold on the paint; skew stays 0, so no
        // italic is faked.
        bold.applyToPaint(context, paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
        assertEquals(0f, paint.getTextSkewX(), 0f);
        bold.applyToPaint(context, paint, Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        assertFalse(paint.isFakeBoldText());
    }

    @Test
    public void fontCallbacksApplyAndForwardTheFontUnlessCancelled() {
        TextAppearance appearance = new TextAppearance(context, android.R.style.TextAppearance_Holo_WindowTitle);
        Heard heard = new Heard();
        // onRetrieved stores in the appearance the received family with the style's bold applied,
        // then forwards that font.
        new FontLoadCallback(appearance, heard).onRetrieved(Typeface.SERIF);
        assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD), appearance.font);
        assertSame(appearance.font, heard.font);
        new FontLoadCallback(appearance, heard).onFailed(-3);
        assertEquals(-3, heard.failed);

        TextPaint paint = new TextPaint();
        // PaintFontCallback sets the received typeface on the paint unchanged and forwards the
        // same object.
        new PaintFontCallback(appearance, context, paint, heard).onFontRetrieved(Typeface.MONOSPACE, false);
        assertSame(Typeface.MONOSPACE, paint.getTypeface());
        assertSame(Typeface.MONOSPACE, heard.font);

        Typeface[] shown = new Typeface[1];
        TypefaceTarget target = new TypefaceTarget() {
            @Override
            public boolean setTypeface(Typeface typeface) {
                shown[0] = typeface;
                return true;
            }

            @Override
            public void recalculate(boolean force) {
            }
        };
        // The Holder wraps the target; DEFAULT is what the target shows when loading fails.
        FontRequestCallback request = new FontRequestCallback(new Holder(target), Typeface.DEFAULT);
        request.onFontFailed(1);
        assertSame(Typeface.DEFAULT, shown[0]);
        request.cancelled = true;
        // While cancelled a retrieved font is dropped, so the target still shows DEFAULT from the
        // failure.
        request.onFontRetrieved(Typeface.SERIF, false);
        assertSame(Typeface.DEFAULT, shown[0]);
        shown[0] = null;
        request.cancelled = false;
        request.onFontRetrieved(Typeface.SERIF, false);
        assertSame(Typeface.SERIF, shown[0]);
    }
}
