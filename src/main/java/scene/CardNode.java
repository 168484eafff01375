/*
 * A node for one card that draws only in pass 1, after pass-0 backdrops. When faceUp is set it
 * calls drawFace; otherwise it calls drawCardFace.
 */
package scene;

import android.graphics.Canvas;

import engine.RenderContext;
import render.CardRenderer;

/** A card, drawn face up or showing its back. */
public final class CardNode extends SceneNode {
    /**
     * Starts false, so a new node takes the drawCardFace branch.
     */
    public boolean faceUp;

    public CardNode(RenderContext context, cards.Card card) {
        super(context, card);
    }

    @Override
    public final void draw(Canvas canvas, CardRenderer graph, int pass) {
        if (pass != 1) return;
        if (faceUp) {
            graph.drawFace(canvas, this);
        } else {
            graph.drawCardFace(canvas, this);
        }
    }
}
