/*
 * Zooms and pans its first child and, once initTouch has run, repeats each change on two partner
 * layers: one flipped horizontally with the offset negated, one copied as is. initTouch replaces
 * the listener the constructors install with one that handles each event in order. It updates mode
 * and the horizontal offset, feeds the event to a fresh ScaleGestureDetector whose onScale keeps
 * scale within 1.9 to 2.8, then clamps the offsets and writes them to all three children. setup
 * reads the partner fields, so it must follow initTouch, and every layer involved needs a child.
 */
package com.cyraria.photoeditorproapp.polishapp.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.TouchMath;
import app.touch.zoom.Mirror2D3LTouchListener;

/**
 * Container that scales and offsets its first child. initTouch also makes its gestures drive the
 * two given layers.
 */
public class Mirror2D_3L extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private static final int MODE_SCROLL = 1;
    private static final int MODE_DRAG = 2;
    // set while a second pointer is down (pinch zoom)
    private static final int MODE_ZOOM = 3;
    public int mode = MODE_SCROLL;

    public float scale = 1.95f;
    public float lastScaleFactor = 1.95f;

    public float touchStartX = 0;
    public float touchStartY = 0;

    public float translationX = 0;
    public float translationY = 0;

    public float lastTranslationX = 0;
    public float lastTranslationY = 0;

    public Mirror2D_3L(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,this);
        this.setOnTouchListener(new Mirror2D3LTouchListener(this, scaleDetector));
    }

    public Mirror2D_3L(Context context) {
        super(context);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,this);
        this.setOnTouchListener(new Mirror2D3LTouchListener(this, scaleDetector));
    }

    public final View getChild() {
        return this.getChildAt(0);
    }

    public void applyTransform() {
        getChild().setScaleX(scale);
        getChild().setScaleY(scale);
        getChild().setTranslationX(translationX);
        getChild().setTranslationY(translationY);
    }

    public void setTransform(float scaleX,float scaleY,float translationX,float translationY) {
        getChild().setScaleX(scaleX);
        getChild().setScaleY(scaleY);
        getChild().setTranslationX(translationX);
        getChild().setTranslationY(translationY);
    }

    /**
     * Null until initTouch sets them.
     */
    public Mirror2D_3L left;
    public Mirror2D_3L right;

    /**
     * Shows the starting zoom and mirrors it onto the partners, as the first touch would.
     */
    public void setup() {
        applyTransform();
        // The negative scaleX flips the left copy about its pivot, and the negated offset makes it
        // move the opposite way: translationX 30 puts it at -30.
        left.setTransform(-scale, scale, -translationX, translationY);
        right.setTransform(scale, scale, translationX, translationY);
    }

    public void initTouch(Context context, final Mirror2D_3L layerLeft,final Mirror2D_3L layerRight) {
        left = layerLeft;
        right = layerRight;
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // Only a zoom above the 1.9 minimum starts a drag here; after a pinch,
                        // POINTER_UP puts the remaining finger into drag mode even at 1.9.
                        if (scale > 1.9f) {
                            mode = MODE_DRAG;
                            // Storing the finger position minus the last offset makes MOVE resume
                            // from that offset: last 40 and down at 300 give 260, and a move to
                            // 350 gives 90.
                            touchStartX = event.getX() - lastTranslationX;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == MODE_DRAG) {
                            translationX = event.getX() - touchStartX;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mode = MODE_SCROLL;
                        // Kept so the next ACTION_DOWN continues from here; only the horizontal
                        // offset is dragged, and translationY is never set from touch.
                        lastTranslationX = translationX;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mode = MODE_ZOOM;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = MODE_DRAG;
                        // The finger left on the screen carries on the drag from where the picture is.
                        touchStartX = event.getX(event.getActionIndex() == 0 ? 1 : 0) - translationX;
                        break;
                }

                // Runs after the switch, so the scale that onScale sets for this event is the one
                // the bounds and transforms below use.
                scaleDetector.onTouchEvent(event);

                if ((mode == MODE_DRAG && scale >= 1.9f) || mode == MODE_ZOOM) {
                    // Stops the parent from taking over the gesture while dragging or pinching.
                    Mirror2D_3L.this.getParent().requestDisallowInterceptTouchEvent(true);
                    // The bounds are recomputed from the child's size and the current scale on
                    // each event, so they follow the zoom.
                    float maxTranslateX = TouchMath.maxOffset(Mirror2D_3L.this.getChild().getWidth(), scale, Mirror2D_3L.this.getChild().getWidth(), 2.0f, scale);
                    float maxTranslateY = TouchMath.maxOffset(Mirror2D_3L.this.getChild().getHeight(), scale, Mirror2D_3L.this.getChild().getHeight(), 2.0f, scale);
                    translationX = Math.min(Math.max(translationX, -maxTranslateX), maxTranslateX);
                    translationY = Math.min(Math.max(translationY, -maxTranslateY), maxTranslateY);

                    Mirror2D_3L.this.getChild().getWidth();

                    applyTransform();
                    layerLeft.setTransform(-scale,scale,-translationX,translationY);
                    layerRight.setTransform(scale,scale,translationX,translationY);
                }

                return true;
            }
        });
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scaleFactor = detector.getScaleFactor();

        // A factor with a different sign from the previous one is skipped and lastScaleFactor is
        // reset to 0, so the next one applies.
        if (lastScaleFactor != 0 && (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))) {
            lastScaleFactor = 0;
        }
        else {
            scale = scale * scaleFactor;
            // Example: 1.95 × 1.5 = 2.925 is cut to 2.8; 1.95 × 0.9 = 1.755 is raised to 1.9.
            scale = Math.max(1.9f, Math.min(scale, 2.8f));
            lastScaleFactor = scaleFactor;
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
