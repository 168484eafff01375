/*
 * A View that keeps the GameBoard sized to itself, draws it in two passes and feeds every touch to
 * a DragDropHandler along with the node under the pointer. While the renderer's animation is
 * unfinished it asks for a new frame after each draw. Every touch event lays the scene out again.
 */
package app.uno.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import dragdrop.DragDropHandler;
import dragdrop.GameBoard;

import render.CardRenderer;

import scene.SceneNode;

/**
 * The game's view: draws the scene through the renderer, and hands its touches to the drag and
 * drop handler with the node under the pointer.
 */
public final class GameView extends View {
    public final GameBoard board;
    public final CardRenderer renderer;
    public final DragDropHandler dragDrop;

    public GameView(Context context, GameBoard board, CardRenderer renderer) {
        super(context);
        this.board = board;
        this.renderer = renderer;
        this.dragDrop = new DragDropHandler(board);
        // Any change the renderer reports schedules a redraw of this view.
        renderer.listeners.add(this::invalidate);
    }

    /** Lays the scene out again from the game and redraws it. */
    public final void refresh() {
        board.layout();
        invalidate();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        board.setSize(w, h);
        board.layout();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // drawAll runs with 0 and then 1, so whatever the second pass draws lies over the first.
        board.drawAll(canvas, renderer, 0);
        board.drawAll(canvas, renderer, 1);
        // Progress stays below 1 until the animation's end time. Until then, each draw posts the
        // next frame; once it reaches 1 the loop stops.
        if (renderer.animation != null && renderer.animation.progress() < 1f) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The hit test runs before the event is dispatched and is given the current drag target.
        SceneNode node = board.hit(event.getX(), event.getY(), dragDrop.dragTarget);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragDrop.beginDrag(event, node);
                break;
            case MotionEvent.ACTION_MOVE:
                dragDrop.moveDrag(event, node);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragDrop.endDrag(event, node);
                break;
            default:
                break;
        }
        // The layout is redone after every event, moves included, so dragged and dropped cards are
        // placed at once.
        refresh();
        return true;
    }
}
