/*
 * Zooms and pans its first child and, once initTouch has run, repeats each change on a partner
 * layer that is flipped horizontally and has both offsets negated, so it moves opposite to this
 * one. initTouch replaces the listener the constructors install with one that handles each event
 * in order. It updates mode and the horizontal offset, feeds the event to a fresh
 * ScaleGestureDetector whose onScale keeps scale within 1.2 to 3.0, then clamps both offsets and
 * writes them to both children. setup reads partner, so it must follow initTouch.
 */
package com.cyraria.photoeditorproapp.polishapp.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.TouchMath;
import app.touch.zoom.Mirror3D2TouchListener;

/**
 * Container that scales and offsets its first child. initTouch copies every change onto
 * otherLayer.
 */
public class Mirror3D_2Layer extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private static final int MODE_SCROLL = 1;
    private static final int MODE_DRAG = 2;
    // set while a second pointer is down (pinch zoom)
    private static final int MODE_ZOOM = 3;
    public int mode = MODE_SCROLL;

    /**
     * Starts just above the 1.2 floor, so a drag can begin before any pinch.
     */
    public float scale = 1.21f;
    public float lastScaleFactor = 1.21f;

    public float touchStartX = 0;
    public float touchStartY = 0;

    public float translationX = 0;
    public float translationY = 0;

    public float lastTranslationX = 0;
    public float lastTranslationY = 0;

    public Mirror3D_2Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,this);
        this.setOnTouchListener(new Mirror3D2TouchListener(this, scaleDetector));
    }

    public Mirror3D_2Layer(Context context) {
        super(context);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,this);
        this.setOnTouchListener(new Mirror3D2TouchListener(this, scaleDetector));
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

    public Mirror3D_2Layer partner;

    /**
     * Shows the starting zoom and mirrors it onto the partners, as the first touch would.
     */
    public void setup() {
        applyTransform();
        partner.getChild().setScaleX(-scale);
        partner.getChild().setScaleY(scale);
        // Both offsets are negated, as on each touch: an offset of (50, 20) puts the partner at
        // (-50, -20).
        partner.getChild().setTranslationX(-translationX);
        partner.getChild().setTranslationY(-translationY);
    }

    public void initTouch(Context context, final Mirror3D_2Layer otherLayer) {
        partner = otherLayer;
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // Only a zoom above the 1.2 minimum starts a drag here; after a pinch,
                        // POINTER_UP switches the remaining finger to dragging even at 1.2.
                        if (scale > 1.2f) {
                            mode = MODE_DRAG;
                            // Finger x minus the last offset, so MOVE resumes from it: last -10
                            // and down at 200 give 210, and a move to 150 gives -60.
                            touchStartX = event.getX() - lastTranslationX;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == MODE_DRAG) {
                            // Only the horizontal offset follows the finger; translationY is never
                            // set from touch, only clamped.
                            translationX = event.getX() - touchStartX;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mode = MODE_SCROLL;
                        // Kept so the next ACTION_DOWN starts from where this drag ended.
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

                if ((mode == MODE_DRAG && scale >= 1.2f) || mode == MODE_ZOOM) {
                    // Keeps the parent from intercepting the gesture while dragging or pinching.
                    Mirror3D_2Layer.this.getParent().requestDisallowInterceptTouchEvent(true);
                    // Bounds are recomputed from the child's size and the current scale on each
                    // event.
                    float maxTranslateX = TouchMath.maxOffset(Mirror3D_2Layer.this.getChild().getWidth(), scale, Mirror3D_2Layer.this.getChild().getWidth(), 2.0f, scale);
                    float maxTranslateY = TouchMath.maxOffset(Mirror3D_2Layer.this.getChild().getHeight(), scale, Mirror3D_2Layer.this.getChild().getHeight(), 2.0f, scale);
                    translationX = Math.min(Math.max(translationX, -maxTranslateX), maxTranslateX);
                    translationY = Math.min(Math.max(translationY, -maxTranslateY), maxTranslateY);

                    Mirror3D_2Layer.this.getChild().getWidth();

                    applyTransform();

                    otherLayer.getChild().setScaleX(-scale);
                    otherLayer.getChild().setScaleY(scale);
                    otherLayer.getChild().setTranslationX(-translationX);
                    otherLayer.getChild().setTranslationY(-translationY);
                }

                return true;
            }
        });
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scaleFactor = detector.getScaleFactor();

        // A factor whose sign differs from the last one is skipped and lastScaleFactor is reset to
        // 0, so the next one applies.
        if (lastScaleFactor != 0 && (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))) {
            lastScaleFactor = 0;
        }
        else {
            scale = scale * scaleFactor;
            // Example: 1.21 × 3 = 3.63 is cut to 3.0; 1.21 × 0.9 = 1.089 is raised to 1.2.
            scale = Math.max(1.2f, Math.min(scale, 3.0f));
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
