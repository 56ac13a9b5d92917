package com.cyraria.photoeditorproapp.polishapp.other;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import app.photo.editor.tools.zoom.ViewDisplayTypes;

/**
 * A zoomable image view on a matrix scale type. Touches go to a pinch detector first, and to a
 * gesture detector only while no pinch is in progress; that detector steps the zoom on double tap,
 * handles long press and passes fling and scroll to this view's own handlers. A scale that drops
 * below the minimum is animated back to it, with a duration argument of 50 when reported by
 * onScaleChanged and 500 when the finger lifts. zoomStep, set to a third of the maximum scale when
 * an image is set, sizes each double-tap step. init builds both listeners through the overridable
 * factory methods getGestureListener and getScaleListener.
 */
public class MotionView extends ViewDisplayTypes {

    /**
     * Switches for pinch zoom and double-tap zoom; when off, the gestures are still consumed but
     * change nothing.
     */
    public boolean scaleEnabled = true;
    public boolean doubleTapEnabled = true;

    /**
     * With DOUBLE_TAP_ZOOM_ORIGINAL the next double tap zooms in; with DOUBLE_TAP_ZOOM_DOWN it
     * sends the scale back to 1.
     */
    private static final int DOUBLE_TAP_ZOOM_DOWN = -1;
    private static final int DOUBLE_TAP_ZOOM_ORIGINAL = 1;

    public GestureDetector.OnGestureListener gestureListener;
    public ScaleGestureDetector.OnScaleGestureListener scaleListener;

    public int doubleTapState;

    /**
     * Scale added by one double tap; stays 0 until onImageSet runs.
     */
    public float zoomStep;

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        setScaleType(ScaleType.MATRIX);

        ViewConfiguration vc = ViewConfiguration.get(super.getContext());
        int mTouchSlop = vc.getScaledTouchSlop();

        gestureListener = getGestureListener();
        scaleListener = getScaleListener();

        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);

        // Starts in the zoom-in state, so the first double tap enlarges.
        doubleTapState = DOUBLE_TAP_ZOOM_ORIGINAL;

    }

    @Override
    public void onScaleChanged(float scale) {
        float minScale = getMinScale();
        // A scale below the minimum is pulled back quickly to the minimum around the view centre.
        if (scale < minScale) {
            minScale = getMinScale();
            PointF center = getCenter();
            animateScale(minScale, center.x, center.y, 50f);
        }
    }

    @Override
    public void onImageSet(Drawable drawable, Matrix baseMatrix, float bitmapWidth, float bitmapHeight) {
        super.onImageSet(drawable, baseMatrix, bitmapWidth, bitmapHeight);
        // With a maximum scale of 3, each double tap adds 1.
        zoomStep = getMaxScale() / 3;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);

        // Keeping the gesture detector out of a pinch stops scrolls and taps from firing while two
        // fingers move.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(ev);
        }

        // Get the action
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        // Spring back to the minimum scale when the finger is lifted
        switch (action) {
            case MotionEvent.ACTION_UP: {
                if (getScale() < getMinScale()) {
                    float minScale = getMinScale();
                    PointF center = getCenter();
                    animateScale(minScale, center.x, center.y, 500f);
                }
                break;
            }


        }

        return true;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public boolean scaleStarted = false;


        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Only the span change in pixels, used to skip events where the fingers did not move
            // apart or together; the applied scale comes from getScaleFactor.
            float scaleFactor = detector.getCurrentSpan() - detector.getPreviousSpan();
            float scale = getScale();

            float targetScale = scale * detector.getScaleFactor();

            if (scaleEnabled) {
                if (scaleStarted && scaleFactor != 0) {
                    userScaled = true;
                    // The lower clamp lets a pinch go 0.1 below the minimum, giving an overshoot
                    // that springs back on lift. At scale 2 with factor 1.2 and a maximum of 2.2,
                    // the target 2.4 becomes 2.2.
                    scaleAt(Math.min(getMaxScale(), Math.max(targetScale, getMinScale() - 0.1f)), detector.getFocusX(), detector.getFocusY());
                    // After a manual pinch the next double tap zooms in again.
                    doubleTapState = DOUBLE_TAP_ZOOM_ORIGINAL;
                    invalidate();
                    return true;
                }
                // the first scale event of a gesture is skipped
                if (!scaleStarted) {
                    scaleStarted = true;
                }
            }

            return true;
        }


    }

    public GestureDetector.OnGestureListener getGestureListener() {
        return new MotionView.GestureListener();
    }

    public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new MotionView.ScaleListener();
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapEnabled) {
                userScaled = true;

                float maxScale = getMaxScale();
                float currentScale = getScale();
                float calculatedMaxScale = getMaxScale();

                // With maximum 3 and step 1, starting at scale 1: the first tap targets 2, since 1
                // + 2 fits within 3. At 2, 2 + 2 exceeds 3, so the state flips to zoom down and
                // the target stays at the maximum of 3. The next tap resets the state and targets
                // 1.
                if (doubleTapState != DOUBLE_TAP_ZOOM_ORIGINAL) {
                    doubleTapState = DOUBLE_TAP_ZOOM_ORIGINAL;
                    calculatedMaxScale = 1f;
                } else if (currentScale + 2 * zoomStep <= calculatedMaxScale) {
                    calculatedMaxScale = currentScale + zoomStep;
                } else {
                    doubleTapState = DOUBLE_TAP_ZOOM_DOWN;
                }

                float targetScale = calculatedMaxScale;
                // The target is clamped to the allowed range and animated around the tap point,
                // with a duration argument of 200.
                targetScale = Math.min(maxScale, Math.max(targetScale, getMinScale()));
                animateScale(targetScale, e.getX(), e.getY(), 200);
                invalidate();

            }
            return super.onDoubleTap(e);
        }


        @Override
        public void onLongPress(MotionEvent e) {
            // A long press while pinching is ignored, so a slow pinch does not trigger the view's
            // long click.
            if (isLongClickable() && !scaleDetector.isInProgress()) {
                setPressed(true);
                performLongClick();
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings and scrolls are handed to the enclosing view, which does the panning.
            return MotionView.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return MotionView.this.onScroll(e1, e2, distanceX, distanceY);
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            return super.onSingleTapConfirmed(e);
        }
    }

}
