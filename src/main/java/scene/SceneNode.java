package scene;

import android.graphics.Canvas;
import android.graphics.PointF;

import dragdrop.PlayerPanel;
import engine.RenderContext;
import render.CardRenderer;

import java.util.ArrayList;

/**
 * A node of the scene, centred on its position in its parent. When the position of a node already
 * shown changes, the node is drawn moving there from where it was, as the renderer's animation
 * goes on.
 */
public class SceneNode implements DragSource {
    public final RenderContext context;
    /** The card or pile this node shows, or null. */
    public final Object model;
    public SceneGroup parent;
    public SceneGroup originParent;
    public final PointF position = new PointF();
    public final PointF from = new PointF();
    public final PointF drawn = new PointF();
    public boolean shown;
    public final PointF size = new PointF();
    public float padding;
    public Object renderCache;
    public PlayerPanel playerPanel;
    /** False while the node is dragged: it then follows the pointer and no layout moves it. */
    public boolean idle = true;
    /** 0 at rest, 1 dragged from a spread hand, 2 dragged from a stacked pile. */
    public int dragMode;
    public boolean highlighted;
    public ArrayList<SceneNode> dragGroup;

    public SceneNode(RenderContext context, Object model) {
        this.context = context;
        this.model = model;
    }

    public void draw(Canvas canvas, CardRenderer graph, int pass) {
    }

    public void layout() {
    }

    public final PointF getPosition() {
        return position;
    }

    public final void setPosition(PointF position) {
        setPosition(position.x, position.y);
    }

    public final void setPosition(float x, float y) {
        position.set(x, y);
        from.set(shown ? drawn : position);
    }

    public final void setSize(float width, float height) {
        size.set(width, height);
    }

    public final float getWidth() {
        return size.x;
    }

    public final float getHeight() {
        return size.y;
    }

    public final float getPadding() {
        return padding;
    }

    /** Whether the node lies in a pile whose cards are all at one place. */
    public final boolean isStacked() {
        return parent != null && parent.spacing.x == 0f && parent.spacing.y == 0f;
    }

    /** Highlights the nodes the dragged node may go onto. */
    public final void setDragGroup(ArrayList group) {
        clearHighlight();
        dragGroup = group;
        if (group != null) {
            for (SceneNode node : (ArrayList<SceneNode>) group) node.highlighted = true;
        }
    }

    public final void clearHighlight() {
        if (dragGroup != null) {
            for (SceneNode node : dragGroup) node.highlighted = false;
        }
        dragGroup = null;
    }

    /** Where the node is drawn at this point of the animation (t from 0 to 1). */
    public final void updateDrawn(float t) {
        if (!idle) t = 1f;
        shown = true;
        drawn.set(from.x + (position.x - from.x) * t, from.y + (position.y - from.y) * t);
    }

    public final boolean contains(float x, float y) {
        return Math.abs(x) <= size.x / 2f && Math.abs(y) <= size.y / 2f;
    }
}
