package scene;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import cards.CardStack;
import engine.RenderContext;
import render.CardRenderer;

import java.util.ArrayList;

/**
 * A node with children, drawn in order. A pile or hand lays its children out from centre, each
 * spacing further on, closer when they would pass extent; a spacing of zero stacks them.
 */
public class SceneGroup extends SceneNode {
    public final ArrayList<SceneNode> children = new ArrayList<>();
    public final PointF centre = new PointF();
    public final PointF spacing = new PointF();
    public float extent;
    /** Where a pile or a hand lies, its dragged card's place included. */
    public final RectF area = new RectF();

    public SceneGroup(RenderContext context, Object model) {
        super(context, model);
    }

    /**
     * Makes child one of this group's children, in the place nearest position along x (last when
     * null), then puts the children in their places again if asked.
     */
    public final void placeChild(SceneNode child, PointF position, boolean relayout) {
        if (child.parent != null) child.parent.children.remove(child);
        int index = children.size();
        if (position != null) {
            index = 0;
            for (SceneNode other : children) {
                if (other.position.x < position.x) index++;
            }
        }
        children.add(index, child);
        child.parent = this;
        if (relayout) arrangeChildren();
    }

    public final void detach(SceneNode child) {
        children.remove(child);
        if (child.parent == this) child.parent = null;
    }

    @Override
    public void layout() {
        arrangeChildren();
        for (SceneNode child : children) child.layout();
    }

    /** Puts the resting cards of a pile or a hand in their places. */
    public final void arrangeChildren() {
        if (!(model instanceof CardStack)) return;
        int count = children.size();
        float sx = spacing.x;
        float sy = spacing.y;
        float length = (float) Math.hypot(sx, sy) * (count - 1);
        if (extent > 0f && length > extent) {
            sx *= extent / length;
            sy *= extent / length;
        }
        float width = 0f;
        float height = 0f;
        for (int i = 0; i < count; i++) {
            SceneNode child = children.get(i);
            float k = i - (count - 1) / 2f;
            if (child.idle) child.setPosition(centre.x + k * sx, centre.y + k * sy);
            width = Math.max(width, child.size.x);
            height = Math.max(height, child.size.y);
        }
        float halfX = (Math.abs(sx) * (count - 1) + width) / 2f;
        float halfY = (Math.abs(sy) * (count - 1) + height) / 2f;
        area.set(centre.x - halfX, centre.y - halfY, centre.x + halfX, centre.y + halfY);
    }

    /** Draws this group, then its children at their drawn places; a highlighted group lights its last child. */
    public final void drawAll(Canvas canvas, CardRenderer graph, int pass) {
        draw(canvas, graph, pass);
        float t = graph.animation != null ? graph.animation.progress() : 1f;
        for (int i = 0; i < children.size(); i++) {
            SceneNode child = children.get(i);
            child.updateDrawn(t);
            canvas.save();
            canvas.translate(child.drawn.x, child.drawn.y);
            if (child instanceof SceneGroup) {
                ((SceneGroup) child).drawAll(canvas, graph, pass);
            } else {
                child.draw(canvas, graph, pass);
            }
            if (pass == 1 && (child.highlighted || highlighted && i == children.size() - 1)) {
                graph.drawHighlight(canvas, child);
            }
            canvas.restore();
        }
    }

    /** The deepest node at (x, y) but exclude, else the pile or hand whose area holds it, or null. */
    public final SceneNode hit(float x, float y, SceneNode exclude) {
        for (int i = children.size() - 1; i >= 0; i--) {
            SceneNode child = children.get(i);
            if (child == exclude) continue;
            float cx = x - child.position.x;
            float cy = y - child.position.y;
            SceneNode found = child instanceof SceneGroup ? ((SceneGroup) child).hit(cx, cy, exclude) : null;
            if (found != null) return found;
            if (!(child instanceof SceneGroup) && child.contains(cx, cy)) return child;
        }
        return model instanceof CardStack && area.contains(x, y) ? this : null;
    }
}
