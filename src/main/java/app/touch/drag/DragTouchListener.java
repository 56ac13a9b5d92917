package app.touch.drag;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.touch.gesture.DragGestureDetector;
import app.touch.gesture.Vector2D;
import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;

/**
 * Drags the touched view by the movement of one tracked pointer, and while enabled in a NeonLayout
 * also drags that layout's target view.
 */
public class DragTouchListener implements View.OnTouchListener {

    /**
     * Only records what the detector reports; the listener itself moves views from raw pointer
     * deltas, not from these fields.
     */
    public class DragGestureCallback extends DragGestureDetector.SimpleGestureListener implements DragGestureDetector.GestureListener {
        // Keeps the latest offsets and vector reported by the detector.
        public float offsetX;
        public float offsetY;
        public Vector2D position = new Vector2D(0.0F, 0.0F);

        private DragGestureCallback() {
        }

        /**
         * Returning true tells the detector the move was handled.
         */
        public boolean onMove(View target, DragGestureDetector detector) {
            offsetX = detector.offsetX;
            offsetY = detector.offsetY;
            position.set(detector.currentVector);
            return true;
        }
    }

    public DragGestureDetector gestureHelper;

    public float lastX;
    public float lastY;
    /**
     * -1 means no pointer is tracked; findPointerIndex(-1) yields -1, so ACTION_MOVE is ignored
     * until a new ACTION_DOWN.
     */
    public int active_pointer_id;

    /**
     * Boxed Boolean; auto-unboxing in onTouch throws if this is set to null.
     */
    public Boolean enabled = Boolean.FALSE;
    public Activity activity;

    public DragTouchListener(Activity activity, Boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
        this.active_pointer_id = -1;

        // Use the DragGestureDetector to get update on drag gestures
        gestureHelper = new DragGestureDetector(new DragGestureCallback());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {

        // When enabled inside a NeonLayout, its target view is dragged as well
        if(this.enabled && activity instanceof NeonLayout){
            // Static field read; if no target view has been set, the calls below on layout fail.
            View layout = NeonLayout.targetView;

            // Use the DragGestureDetector to get update on drag gestures
            this.gestureHelper.onTouchEvent(layout, motion);

            switch (motion.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    //  Get the primary X,Y of the touch event
                    lastX = motion.getX();
                    lastY = motion.getY();

                    // Determine the bounds of the View being touched
                    Rect mouseRect  = new Rect(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom());

                    // Save the ID of this pointer. In this case, our pointer is at index 0.
                    active_pointer_id = motion.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Find the index of the active pointer and fetch its position
                    final int pointerIndex_move = motion.findPointerIndex(active_pointer_id);
                    if (pointerIndex_move != -1) {
                        final float x = motion.getX(pointerIndex_move);
                        final float y = motion.getY(pointerIndex_move);

                        // Plain dragging is skipped while a detector gesture runs, so the two
                        // never move the view on the same event.
                        if (! this.gestureHelper.inProgress) {
                            // lastX/lastY are not updated here, so the delta is measured from the
                            // down point in the view's own coordinates; e.g. down at 100, move to
                            // 130 gives 30.
                            float diffX = x - lastX;
                            float diffY = y - lastY;
                            DragTouchListener.translateView(layout, diffX, diffY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //  Since the last gesture is officially finished or cancelled, no pointers should exist.
                    this.active_pointer_id = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex_up = (motion.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = motion.getPointerId(pointerIndex_up);
                    if (pointerId == this.active_pointer_id) {
                        // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex_up == 0 ? 1 : 0;
                        // Rebasing on the new pointer stops the view jumping by the distance
                        // between the two fingers.
                        lastX = motion.getX(newPointerIndex);
                        lastY = motion.getY(newPointerIndex);
                        this.active_pointer_id = motion.getPointerId(newPointerIndex);
                    }
                    break;
            }
        }

        // Use the DragGestureDetector to get update on drag gestures
        this.gestureHelper.onTouchEvent(view, motion);

        switch (motion.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //  Get the primary X,Y of the touch event
                lastX = motion.getX();
                lastY = motion.getY();

                // Determine the bounds of the View being touched
                Rect mouseRect  = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

                // Save the ID of this pointer. In this case, our pointer is at index 0.
                active_pointer_id = motion.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:

                // Find the index of the active pointer and fetch its position
                final int pointerIndex_move = motion.findPointerIndex(active_pointer_id);
                if (pointerIndex_move != -1) {
                    final float x = motion.getX(pointerIndex_move);
                    final float y = motion.getY(pointerIndex_move);

                    if (! this.gestureHelper.inProgress) {
                        float diffX = x - lastX;
                        float diffY = y - lastY;

                        // Apply Translation on View using the newest coordinate received when the ACTION_MOVE event
                        // was received
                        DragTouchListener.translateView(view, diffX, diffY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //  Since the last gesture is officially finished or cancelled, no pointers should exist.
                this.active_pointer_id = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex_up = (motion.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = motion.getPointerId(pointerIndex_up);
                if (pointerId == this.active_pointer_id) {
                    // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex_up == 0 ? 1 : 0;
                    lastX = motion.getX(newPointerIndex);
                    lastY = motion.getY(newPointerIndex);
                    this.active_pointer_id = motion.getPointerId(newPointerIndex);
                }
                break;
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Maps the screen delta through the view's matrix so rotated or scaled views follow the finger
     * direction; e.g. at scaleX 2 a dx of 10 becomes 20.
     */
    public static void translateView(View view, float dx, float dy) {
        // Update the position of the View
        float[] deltas = {dx, dy};
        view.getMatrix().mapVectors(deltas);
        view.setTranslationX(view.getTranslationX() + deltas[0]);
        view.setTranslationY(view.getTranslationY() + deltas[1]);
    }
}
