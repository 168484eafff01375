/*
 * Holds the paints, geometry and localized "away" label for an overlay, created once per
 * BaseRenderer. The constructor sets only the text paint, the label and the grayscale filter.
 * Every other paint, path, rect and gradient field stays null until something assigns it.
 */
package render;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import fr.virtapp.unoapp.R;

import scene.SceneNode;

/** Paints and cached geometry for the “away” overlay. */
public final class AwayOverlayPaints {
  public final Context context;
  public final float scale;

  public Rect textRect;
  public RectF bounds;
  public final TextPaint textPaint;
  public Paint glowPaint;
  public Paint overlayPaint;
  public Paint fillPaint;
  public Paint strokePaint;
  public Paint shadowPaint;
  public RadialGradient gradient;
  public final ColorMatrixColorFilter grayFilter;
  public Paint bgPaint;
  public TextPaint titlePaint;
  public Paint borderPaint;
  public Path clipPath;
  public Path maskPath;
  public final String awayText;

  public AwayOverlayPaints(Context ctx, float scale) {
    this.context = ctx;
    this.scale = scale;

    this.textPaint = new TextPaint();
    // Text size scales linearly, so scale 2 gives 32.
    this.textPaint.setTextSize(scale * 16f);
    this.textPaint.setTextAlign(Paint.Align.CENTER);

    this.awayText = ctx.getString(R.string.away);

    ColorMatrix cm = new ColorMatrix();
    // Saturation 0 removes all colour, so anything drawn through this filter comes out in shades
    // of gray.
    cm.setSaturation(0f);
    this.grayFilter = new ColorMatrixColorFilter(cm);
  }

  /**
   * Returns half of the node's smaller side; for example, a size of 80 by 120 gives min(40, 60) =
   * 40. The node's size field must be non-null.
   */
  public static float computeHalfMinSize(SceneNode it) {
    PointF size = it.size;
    return Math.min(size.x / 2f, size.y / 2f);
  }
}
