/*
 * Pans a Mirror2D_2Layer horizontally with one finger, passes every event to a
 * ScaleGestureDetector, and mirrors the result onto a paired layer. The mode, start point and
 * translations live on the first layer; only X follows the finger, while Y is just clamped. After
 * the clamp and applyTransform, the paired layer's child receives the same scale with X flipped
 * and both offsets negated.
 */
package app.touch.zoom;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.util.TouchMath;
import com.cyraria.photoeditorproapp.polishapp.mirror.Mirror2D_2Layer;

public class MirrorPairTouchListener implements View.OnTouchListener {
    public final Mirror2D_2Layer layer;
    public final ScaleGestureDetector scaleDetector;
    public final Mirror2D_2Layer pairedLayer;

    public MirrorPairTouchListener(Mirror2D_2Layer view, ScaleGestureDetector detector, Mirror2D_2Layer paired_layer) {
        this.layer = view;
        this.scaleDetector = detector;
        this.pairedLayer = paired_layer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {

        switch (motion.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger selects ZOOM, so ACTION_MOVE no longer pans.
                this.layer.mode = ZOOM;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The start point is rebased on the remaining finger so translationX does not
                // jump: a finger at 400 with translationX 100 gives touchStartX 300.
                this.layer.mode = DRAG;
                // The finger left on the screen carries on the drag from where the picture is.
                this.layer.touchStartX = motion.getX(motion.getActionIndex() == 0 ? 1 : 0) - this.layer.translationX;
                break;

            case MotionEvent.ACTION_DOWN:
                // The test is strict, so at exactly MIN_ZOOM a touch starts no drag and the mode
                // stays as it was.
                if (this.layer.scale > MirrorPairTouchListener.MIN_ZOOM) {
                    this.layer.mode = DRAG;
                    this.layer.touchStartX = motion.getX() - this.layer.lastTranslationX;
                }
                break;

            case MotionEvent.ACTION_UP:
                this.layer.mode = NONE;
                // Only X is saved, because this listener never drags along Y.
                this.layer.lastTranslationX = this.layer.translationX;
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.layer.mode == DRAG) {
                    this.layer.translationX = motion.getX() - this.layer.touchStartX;
                }
        }

        this.scaleDetector.onTouchEvent(motion);

        // Fitting X and Y offsets within their calculated maximums
        if ((this.layer.mode == DRAG && this.layer.scale >= MIN_ZOOM) || this.layer.mode == ZOOM) {
            // Stops ancestors from intercepting the rest of this gesture.
            this.layer.getParent().requestDisallowInterceptTouchEvent(true);

            // Adjusting for fitting bounds
            float maxW = TouchMath.maxOffset(this.layer.getChild().getWidth(), this.layer.scale, this.layer.getChild().getWidth(), 2.0F, this.layer.scale);
            float maxH = TouchMath.maxOffset(this.layer.getChild().getHeight(), this.layer.scale, this.layer.getChild().getHeight(), 2.0F, this.layer.scale);

            // Clamps into the range -max to max; with maxW 120, a translationX of 150 becomes 120.
            this.layer.translationX = Math.min(Math.max(this.layer.translationX, -maxW), maxW);
            this.layer.translationY = Math.min(Math.max(this.layer.translationY, -maxH), maxH);

            this.layer.getChild().getWidth();
            this.layer.applyTransform();
            // Mirror the paired layer horizontally: same zoom, X offset negated so the halves move
            // symmetrically
            this.pairedLayer.getChild().setScaleX(-this.layer.scale);
            // With the negative scaleX, scale 2 and translationX 40 give the paired child scaleX
            // -2, scaleY 2 and translationX -40.
            this.pairedLayer.getChild().setScaleY(this.layer.scale);
            this.pairedLayer.getChild().setTranslationX(-this.layer.translationX);
            this.pairedLayer.getChild().setTranslationY(- this.layer.translationY);
        }
        return true;
    }

    /**
     * Scale threshold: a drag starts only when the scale is strictly above it, and clamping while
     * dragging applies from this value up.
     */
    private static final float MIN_ZOOM = 1.35f;

    // Touch modes stored on the layer
    private static final int NONE = 1;
    private static final int DRAG = 2;
    private static final int ZOOM = 3;
}
