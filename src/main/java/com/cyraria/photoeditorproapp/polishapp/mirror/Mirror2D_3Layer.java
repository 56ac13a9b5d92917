/*
 * Zooms and pans its first child and, once initTouch has run, repeats each change on a partner
 * layer drawn flipped horizontally. initTouch replaces the listener the constructors install with
 * one that handles each event in order. It updates mode and the vertical offset, feeds the event
 * to a fresh ScaleGestureDetector whose onScale keeps scale within 3.0 to 3.5, then clamps both
 * offsets and writes scale and offsets to both children. setup reads partner, so it must follow
 * initTouch, and both layers need a child.
 */
package com.cyraria.photoeditorproapp.polishapp.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.TouchMath;
import app.touch.zoom.Mirror2D3LayerTouchListener;

/**
 * Container that scales and offsets its first child. initTouch copies every change onto
 * otherLayer.
 */
public class Mirror2D_3Layer extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private static final int MODE_SCROLL = 1;
    private static final int MODE_DRAG = 2;
    // set while a second pointer is down (pinch zoom)
    private static final int MODE_ZOOM = 3;
    public int mode = MODE_SCROLL;

    /**
     * Starts just above the 3.0 floor, so a drag can begin before any pinch.
     */
    public float scale = 3.01f;
    public float lastScaleFactor = 3.01f;

    public float touchStartX = 0;
    public float touchStartY = 0;

    public float translationX = 0;
    public float translationY = 0;

    public float lastTranslationX = 0;
    public float lastTranslationY = 0;

    public Mirror2D_3Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,this);
        this.setOnTouchListener(new Mirror2D3LayerTouchListener(this, scaleDetector));
    }

    public Mirror2D_3Layer(Context context) {
        super(context);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,this);
        this.setOnTouchListener(new Mirror2D3LayerTouchListener(this, scaleDetector));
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

    /**
     * Null until initTouch sets it; setup dereferences it.
     */
    public Mirror2D_3Layer partner;

    /**
     * Shows the starting zoom and mirrors it onto the partners, as the first touch would.
     */
    public void setup() {
        applyTransform();
        // Only scaleX is negated; the offsets are copied unchanged, matching what each touch
        // writes.
        partner.getChild().setScaleX(-scale);
        partner.getChild().setScaleY(scale);
        partner.getChild().setTranslationX(translationX);
        partner.getChild().setTranslationY(translationY);
    }

    public void initTouch(Context context, final Mirror2D_3Layer otherLayer) {
        partner = otherLayer;
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // Only a zoom above the 3.0 minimum starts a drag here; after a pinch,
                        // POINTER_UP switches the remaining finger to dragging even at 3.0.
                        if (scale > 3.0f) {
                            mode = MODE_DRAG;
                            // Finger y minus the last offset, so MOVE resumes from it: last 25 and
                            // down at 400 give 375, and a move to 380 gives 5.
                            touchStartY = event.getY() - lastTranslationY;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == MODE_DRAG) {
                            // Only the vertical offset follows the finger; translationX is never
                            // set from touch, only clamped.
                            translationY = event.getY() - touchStartY;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mode = MODE_SCROLL;
                        // Kept so the next ACTION_DOWN starts from the offset where this drag
                        // ended.
                        lastTranslationY = translationY;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mode = MODE_ZOOM;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = MODE_DRAG;
                        // The finger left on the screen carries on the drag from where the picture is.
                        touchStartY = event.getY(event.getActionIndex() == 0 ? 1 : 0) - translationY;
                        break;
                }

                // Runs after the switch, so the scale that onScale sets for this event is the one
                // used for the bounds and transforms below.
                scaleDetector.onTouchEvent(event);

                if ((mode == MODE_DRAG && scale >= 3.0f) || mode == MODE_ZOOM) {
                    // Keeps the parent from intercepting the gesture while dragging or pinching.
                    Mirror2D_3Layer.this.getParent().requestDisallowInterceptTouchEvent(true);
                    // Bounds are recomputed from the child's size and the current scale each time,
                    // so they track the zoom.
                    float maxTranslateX = TouchMath.maxOffset(Mirror2D_3Layer.this.getChild().getWidth(), scale, Mirror2D_3Layer.this.getChild().getWidth(), 2.0f, scale);
                    float maxTranslateY = TouchMath.maxOffset(Mirror2D_3Layer.this.getChild().getHeight(), scale, Mirror2D_3Layer.this.getChild().getHeight(), 2.0f, scale);
                    translationX = Math.min(Math.max(translationX, -maxTranslateX), maxTranslateX);
                    translationY = Math.min(Math.max(translationY, -maxTranslateY), maxTranslateY);

                    Mirror2D_3Layer.this.getChild().getWidth();

                    getChild().setScaleX(scale);
                    getChild().setScaleY(scale);
                    getChild().setTranslationX(translationX);
                    getChild().setTranslationY(translationY);

                    // The other layer is flipped horizontally and keeps this one's vertical offset,
                    // so a vertical drag moves the two copies together, as mirror images.
                    otherLayer.getChild().setScaleX(-scale);
                    otherLayer.getChild().setScaleY(scale);
                    otherLayer.getChild().setTranslationX(translationX);
                    otherLayer.getChild().setTranslationY(translationY);
                }

                return true;
            }
        });
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scaleFactor = detector.getScaleFactor();

        // A factor whose sign differs from the last one is skipped and lastScaleFactor is reset to
        // 0, so the next factor applies whatever its sign.
        if (lastScaleFactor != 0 && (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))) {
            lastScaleFactor = 0;
        }
        else {
            scale = scale * scaleFactor;
            // The range is narrow: 3.01 × 1.2 = 3.612 is cut to 3.5, and 3.01 × 0.95 = 2.86 is
            // raised to 3.0.
            scale = Math.max(3.0f, Math.min(scale, 3.5f));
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
