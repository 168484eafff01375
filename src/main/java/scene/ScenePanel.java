/*
 * A node with no model that draws only in pass 0, beneath the cards, by asking the renderer to
 * draw a highlight over itself.
 */
package scene;

import android.graphics.Canvas;

import engine.RenderContext;
import render.CardRenderer;

/** A light backdrop. */
public final class ScenePanel extends SceneNode {
    public ScenePanel(RenderContext context) {
        super(context, null);
    }

    @Override
    public final void draw(Canvas canvas, CardRenderer graph, int pass) {
        if (pass == 0) graph.drawHighlight(canvas, this);
    }
}
