/*
 * Base for renderers. A single scale factor sizes the overlay paints, the highlight outline and
 * the arrow brush. A set of Runnable listeners is run by notifyListeners. CallbackRunner triggers
 * that run when a LoadingDrawable image finishes loading.
 */
package render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.HashSet;

import animation.Animation;

import graphics.ArrowBrush;

import scene.SceneNode;

import options.OptionList;

import util.Helpers;

public abstract class BaseRenderer {
  public final float scale;
  public final AwayOverlayPaints overlayPaints;
  public final Context context;

  public final Paint highlightPaint;
  public final Path highlightPath;
  public Animation animation;
  public final OptionList settings;
  /**
   * Because this is a HashSet, adding the same Runnable twice keeps one entry, and the run order
   * is unspecified.
   */
  public final HashSet<Runnable> listeners;
  public final ArrowBrush arrowBrush;

  public BaseRenderer(Context ctx, OptionList settings, float scale) {
    this.context = ctx;
    this.settings = settings;
    this.scale = scale;
    this.listeners = new HashSet<>();
    this.overlayPaints = new AwayOverlayPaints(ctx, scale);
    this.highlightPaint = new Paint();
    this.highlightPath = new Path();
    this.arrowBrush = new ArrowBrush(scale);
  }

  public void drawHighlight(Canvas canvas, SceneNode it) {
    // Outline sized to the node: translucent white fill and stroke, then a translucent black stroke.
    Path path = this.highlightPath;
    float scale = this.scale;
    // The path and paint are fields reused on every call, so settings from the previous call carry
    // over. That is why style and colour are set again before each draw below.
    Helpers.roundRect(path, 0f, 0f, 10f * scale, it.getWidth(), it.getHeight());
    Paint paint = this.highlightPaint;
    // Both passes share this stroke width, which is 6 pixels at scale 2.
    paint.setStrokeWidth(3f * scale);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(Color.argb(60, 255, 255, 255));
    canvas.drawPath(path, paint);
    // The second pass strokes only the edge, darkening it on top of the light first pass.
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.argb(100, 0, 0, 0));
    canvas.drawPath(path, paint);
  }

  /**
   * Listeners run one after another on the calling thread. A listener that throws stops the rest.
   * Changing the set during the loop throws ConcurrentModificationException.
   */
  public final void notifyListeners() {
    for (Runnable runnable : this.listeners) {
      runnable.run();
    }
  }
}
