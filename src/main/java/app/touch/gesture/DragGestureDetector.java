/*
 * Tracks a two-finger drag from raw touch events and hands each step to a listener. onTouchEvent
 * starts tracking when a second finger lands. On each later move it recomputes the fingers'
 * midpoint, stores the shift since the previous move in offsetX and offsetY and the finger span in
 * currentVector, then calls listener.onMove, which reads those public fields from the detector.
 * Any finger lifting, or a cancel, ends the gesture.
 */
package app.touch.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger gesture detector. While two fingers are down it is in progress and reports each move:
 * the shift of the fingers' midpoint since the last move (offsetX, offsetY) and the vector from the
 * first finger to the second (currentVector).
 */
public class DragGestureDetector {

    public interface GestureListener {
        boolean onMove(View view, DragGestureDetector detector);
    }

    /**
     * A do-nothing listener; its false result would not matter anyway, since onTouchEvent ignores
     * what onMove returns.
     */
    public static class SimpleGestureListener implements GestureListener {
        @Override
        public boolean onMove(View view, DragGestureDetector detector) {
            return false;
        }
    }

    public final GestureListener listener;
    public boolean inProgress;
    public float offsetX;
    public float offsetY;
    /**
     * One reused object that each move overwrites in place, so a listener that keeps the reference
     * sees later values.
     */
    public Vector2D currentVector = new Vector2D(0.0F, 0.0F);
    private float focusX;
    private float focusY;

    public DragGestureDetector(GestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the finger that makes the count two starts tracking; a third finger landing
                // does not reset the midpoint.
                if (event.getPointerCount() == 2) {
                    inProgress = true;
                    focusX = (event.getX(0) + event.getX(1)) / 2;
                    focusY = (event.getY(0) + event.getY(1)) / 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    float x = (event.getX(0) + event.getX(1)) / 2;
                    float y = (event.getY(0) + event.getY(1)) / 2;
                    // Offsets are per-move deltas, not totals. Fingers at (100,200) and (300,400)
                    // give focus (200,300); moving both 10px right gives offsetX 10 and offsetY 0,
                    // and the focus becomes (210,300).
                    offsetX = x - focusX;
                    offsetY = y - focusY;
                    focusX = x;
                    focusY = y;
                    currentVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    listener.onMove(view, this);
                }
                break;
            // Lifting any one finger ends the gesture even if two stay down; a new second finger
            // must land before moves are reported again.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        // Always true, so the view keeps receiving the rest of this touch stream.
        return true;
    }
}
