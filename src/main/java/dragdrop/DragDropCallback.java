package dragdrop;

import android.graphics.PointF;
import android.view.MotionEvent;

import scene.DraggableView;

/**
 * Drag lifecycle hooks, each given the touch event and a view.
 */
public interface DragDropCallback {
   PointF getDragOffset();

   boolean beginDrag(MotionEvent event, DraggableView view);

   boolean moveDrag(MotionEvent event, DraggableView view);

   boolean endDrag(MotionEvent event, DraggableView view);
}
