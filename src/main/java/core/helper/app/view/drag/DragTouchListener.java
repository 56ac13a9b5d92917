package core.helper.app.view.drag;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.widget.DragLayout;

/**
 * Touch handler of a DragLayout: two fingers pinch its scale (through the layout's own scale
 * listener), one finger drags its content; the content view shows both.
 */
public class DragTouchListener implements View.OnTouchListener {
    public final DragLayout layout;
    public final ScaleGestureDetector scaleGestureDetector;

    public DragTouchListener(DragLayout layout, ScaleGestureDetector scaleGestureDetector) {
        this.layout = layout;
        this.scaleGestureDetector = scaleGestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event first, so isInProgress is current when a move is checked
        // below.
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stored as finger minus offset, so the drag goes on from where the content
                // already sits instead of jumping back.
                layout.startX = event.getX() - layout.offsetX;
                layout.startY = event.getY() - layout.offsetY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Skipped during a pinch or with more than one finger down, or the content would
                // jump to the first finger.
                if (event.getPointerCount() == 1 && !scaleGestureDetector.isInProgress()) {
                    layout.offsetX = event.getX() - layout.startX;
                    layout.offsetY = event.getY() - layout.startY;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen carries on the drag from where the content is.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                layout.startX = event.getX(rest) - layout.offsetX;
                layout.startY = event.getY(rest) - layout.offsetY;
                break;
        }
        // Applied after every event, so a scale changed by the detector shows even when nothing
        // was dragged.
        View content = layout.getContentView();
        if (content != null) {
            content.setScaleX(layout.scale);
            content.setScaleY(layout.scale);
            content.setTranslationX(layout.offsetX);
            content.setTranslationY(layout.offsetY);
        }
        return true;
    }
}
