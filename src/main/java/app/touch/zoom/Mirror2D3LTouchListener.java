/*
 * Pans a Mirror2D_3L layer with one finger and passes every event to a ScaleGestureDetector for
 * pinches, storing the mode, start point and translations on the layer itself. After the mode
 * switch and the detector call, the offsets are clamped and applyTransform runs, but only in ZOOM
 * mode or while dragging at a scale of at least MIN_ZOOM.
 */
package app.touch.zoom;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.util.TouchMath;
import com.cyraria.photoeditorproapp.polishapp.mirror.Mirror2D_3L;

public class Mirror2D3LTouchListener implements View.OnTouchListener {
    public final Mirror2D_3L layer;
    public final ScaleGestureDetector scaleDetector;

    public Mirror2D3LTouchListener(Mirror2D_3L view, ScaleGestureDetector detector) {
        this.layer = view;
        this.scaleDetector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {

        switch (motion.getAction() & MotionEvent.ACTION_MASK) {
            // A second finger switches to ZOOM, which stops ACTION_MOVE from panning until a
            // finger lifts.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.layer.mode = ZOOM;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                this.layer.mode = DRAG;
                // The finger left on the screen carries on the drag from where the picture is.
                int rest = motion.getActionIndex() == 0 ? 1 : 0;
                // Subtracting the current translation makes the next move keep it: a finger at 400
                // with translationX 100 gives touchStartX 300, so translationX stays 100.
                this.layer.touchStartX = motion.getX(rest) - this.layer.translationX;
                this.layer.touchStartY = motion.getY(rest) - this.layer.translationY;
                break;

            case MotionEvent.ACTION_DOWN:
                // The comparison is strict, so at exactly MIN_ZOOM a new touch starts no drag and
                // the mode keeps its previous value.
                if (this.layer.scale > Mirror2D3LTouchListener.MIN_ZOOM) {
                    this.layer.mode = DRAG;
                    this.layer.touchStartX = motion.getX() - this.layer.lastTranslationX;
                    this.layer.touchStartY = motion.getY() - this.layer.lastTranslationY;
                }
                break;

            case MotionEvent.ACTION_UP:
                this.layer.mode = NONE;
                // Saved so that the next ACTION_DOWN resumes panning from where this gesture
                // ended.
                this.layer.lastTranslationX = this.layer.translationX;
                this.layer.lastTranslationY = this.layer.translationY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.layer.mode == DRAG) {
                    this.layer.translationX = motion.getX() - this.layer.touchStartX;
                    this.layer.translationY = motion.getY() - this.layer.touchStartY;
                }
        }

        this.scaleDetector.onTouchEvent(motion);

        // Fitting X and Y offsets within their calculated maximums
        if ((this.layer.mode == DRAG && this.layer.scale >= MIN_ZOOM) || this.layer.mode == ZOOM) {
            // Stops ancestors, such as scrolling containers, from intercepting the rest of this
            // gesture.
            this.layer.getParent().requestDisallowInterceptTouchEvent(true);
            float maxW = TouchMath.maxOffset(this.layer.getChild().getWidth(), this.layer.scale, this.layer.getChild().getWidth(), 2.0F, this.layer.scale);
            float maxH = TouchMath.maxOffset(this.layer.getChild().getHeight(), this.layer.scale, this.layer.getChild().getHeight(), 2.0F, this.layer.scale);

            // Clamps to the range -max to max: with maxW 120, a translationX of -150 becomes -120.
            this.layer.translationX = Math.min(Math.max(this.layer.translationX, -maxW), maxW);
            this.layer.translationY = Math.min(Math.max(this.layer.translationY, -maxH), maxH);

            this.layer.getChild().getWidth();
            this.layer.applyTransform();
        }
        return true;
    }

    private static final float MIN_ZOOM = 1.9f;

    // Touch modes stored on the layer
    private static final int NONE = 1;
    private static final int DRAG = 2;
    private static final int ZOOM = 3;
}
