/*
 * Pans a Mirror3D_4Layer with one finger and hands every event to a ScaleGestureDetector for
 * pinches, keeping touchMode, the drag base and translations on the layer. Each event updates the
 * mode and offsets, then goes to the detector. After that, in ZOOM mode or while dragging at a
 * zoom of at least MIN_ZOOM, the offsets are clamped and applyTransform runs.
 */
package app.touch.zoom;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.util.TouchMath;
import com.cyraria.photoeditorproapp.polishapp.mirror.Mirror3D_4Layer;

public class Mirror3D4TouchListener implements View.OnTouchListener {
    public final Mirror3D_4Layer layer;
    public final ScaleGestureDetector scaleDetector;

    public Mirror3D4TouchListener(Mirror3D_4Layer view, ScaleGestureDetector detector) {
        this.layer = view;
        this.scaleDetector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {

        switch (motion.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger selects ZOOM, so ACTION_MOVE stops changing translateX and
                // translateY.
                this.layer.touchMode = ZOOM;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                this.layer.touchMode = DRAG;
                // The finger left on the screen carries on the drag from where the picture is.
                int rest = motion.getActionIndex() == 0 ? 1 : 0;
                // Rebases the drag so nothing jumps: a remaining finger at 410 with translateX 60
                // gives dragBaseX 350, and the next move keeps translateX at 60.
                this.layer.dragBaseX = motion.getX(rest) - this.layer.translateX;
                this.layer.translateBaseY = motion.getY(rest) - this.layer.translateY;
                break;

            case MotionEvent.ACTION_DOWN:
                // Only a zoom strictly above MIN_ZOOM starts a drag; at or below it, touchMode
                // keeps its previous value.
                if (this.layer.zoom > Mirror3D4TouchListener.MIN_ZOOM) {
                    this.layer.touchMode = DRAG;
                    this.layer.dragBaseX = motion.getX() - this.layer.lastTranslateX;
                    this.layer.translateBaseY = motion.getY() - this.layer.lastTranslateY;
                }
                break;

            case MotionEvent.ACTION_UP:
                this.layer.touchMode = NONE;
                // Saved so that the next ACTION_DOWN resumes from this gesture's final offset.
                this.layer.lastTranslateX = this.layer.translateX;
                this.layer.lastTranslateY = this.layer.translateY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.layer.touchMode == DRAG) {
                    this.layer.translateX = motion.getX() - this.layer.dragBaseX;
                    this.layer.translateY = motion.getY() - this.layer.translateBaseY;
                }
        }

        this.scaleDetector.onTouchEvent(motion);

        // Fitting X and Y offsets within their calculated maximums
        if ((this.layer.touchMode == DRAG && this.layer.zoom >= MIN_ZOOM) || this.layer.touchMode == ZOOM) {
            // Keeps parent views from intercepting the rest of this gesture.
            this.layer.getParent().requestDisallowInterceptTouchEvent(true);
            float maxW = TouchMath.maxOffset(this.layer.getContent().getWidth(), this.layer.zoom, this.layer.getContent().getWidth(), 2.0F, this.layer.zoom);
            float maxH = TouchMath.maxOffset(this.layer.getContent().getHeight(), this.layer.zoom, this.layer.getContent().getHeight(), 2.0F, this.layer.zoom);

            // Clamps into the range -max to max; with maxW 90, a translateX of 140 becomes 90.
            this.layer.translateX = Math.min(Math.max(this.layer.translateX, -maxW), maxW);
            this.layer.translateY = Math.min(Math.max(this.layer.translateY, -maxH), maxH);

            this.layer.getContent().getWidth();
            this.layer.applyTransform();
        }
        return true;
    }

    private static final float MIN_ZOOM = 2.6f;

    // Touch modes stored on the layer
    private static final int NONE = 1;
    private static final int DRAG = 2;
    private static final int ZOOM = 3;
}
