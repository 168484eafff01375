/*
 * Callbacks a touch-driven view uses to run a drag: start, move and end each receive the
 * MotionEvent and the node under it, plus the current drag offset.
 */
package dragdrop;

import android.graphics.PointF;
import android.view.MotionEvent;

import scene.SceneNode;

public interface DragDropCallback {
   PointF getDragOffset();

   boolean beginDrag(MotionEvent event, SceneNode view);

   boolean moveDrag(MotionEvent event, SceneNode view);

   boolean endDrag(MotionEvent event, SceneNode view);
}
