/*
 * Zooms and drags the first child through its View scale and translation properties, and keeps
 * zoom between 2.6 and 3.0 through its own scale callbacks. The constructors install a
 * Mirror3D4TouchListener. initTouch swaps it for an inline listener that feeds the same onScale
 * and tracks a horizontal drag. After each drag or pinch step the listener clamps the translation
 * and pushes the transform to three partner layers. Two of those partners get a negative X scale
 * and a negated X translation, so they appear flipped and pan the opposite way. setup reads the
 * partner fields, which only initTouch assigns, so initTouch must run first.
 */
package com.cyraria.photoeditorproapp.polishapp.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.TouchMath;
import app.touch.zoom.Mirror3D4TouchListener;

/**
 * Zooms and pans its first child. Once initTouch has run, it copies the same transform to three
 * sibling layers. It is its own scale listener, so both touch listeners feed the same zoom.
 */
public class Mirror3D_4Layer extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Set by the initTouch listener: 1 means no gesture, 2 means a one-finger drag and 3 means a
     * second finger is down.
     */
    public int touchMode = 1;

    /**
     * The start of 2.61 sits just above the 2.6 floor, so the ACTION_DOWN check in initTouch lets
     * a drag begin before any pinch.
     */
    public float zoom = 2.61f, lastScaleFactor = 2.61f;
    /**
     * Finger X minus the picture offset when the drag began, so that translateX = finger X −
     * dragBaseX. Example: finger at 300 with lastTranslateX 50 gives 250, and a move to 320 then
     * gives translateX 70.
     */
    public float dragBaseX = 0f;
    public float lastTranslateY = 0;
    public float translateX = 0;
    public float translateY = 0;
    /**
     * translateX as it stood at the last ACTION_UP, used as the base when the next drag starts.
     */
    public float lastTranslateX = 0;
    public float translateBaseY = 0;


    public Mirror3D_4Layer(Context context) {
        super(context);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(new Mirror3D4TouchListener(this,scaleDetector));
    }

    public Mirror3D_4Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(new Mirror3D4TouchListener(this,scaleDetector));
    }

    /**
     * Uses the same zoom on both axes. This throws if the layout has no child, because getContent
     * then returns null.
     */
    public void applyTransform(){
        getContent().setScaleX(this.zoom);
        getContent().setScaleY(this.zoom);
        getContent().setTranslationX(this.translateX);
        getContent().setTranslationY(this.translateY);
    }

    /**
     * Lets a caller set each axis on its own, so a negative zoomX shows the child flipped
     * horizontally.
     */
    public void setTransform(float zoomX, float zoomY, float translateX,float translateY){
        getContent().setScaleX(zoomX);
        getContent().setScaleY(zoomY);
        getContent().setTranslationX(translateX);
        getContent().setTranslationY(translateY);
    }

    public final View getContent(){
        return this.getChildAt(0);
    }

    public Mirror3D_4Layer left;
    public Mirror3D_4Layer right;
    public Mirror3D_4Layer bottom;

    /**
     * Shows the starting zoom and mirrors it onto the partners, as the first touch would.
     */
    public void setup() {
        applyTransform();
        // Left and bottom are the horizontally flipped copies; right follows the source unchanged.
        left.setTransform(-zoom, zoom, -translateX, translateY);
        right.setTransform(zoom, zoom, translateX, translateY);
        bottom.setTransform(-zoom, zoom, -translateX, translateY);
    }

    /**
     * Replaces the listener set in the constructor. The new detector still reports to this
     * object's onScale, so zoom state carries over.
     */
    public void initTouch(Context context, final Mirror3D_4Layer leftLayer, final Mirror3D_4Layer rightLayer, final Mirror3D_4Layer bottomLayer){
        left = leftLayer;
        right = rightLayer;
        bottom = bottomLayer;
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        View.OnTouchListener touchListener = (v, event) -> {
            // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for
            // any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // neu dang zoom thi cho di chuyen
                    if(zoom > 2.6f) {
                        // onScale never lets zoom fall below 2.6, so this branch is skipped only
                        // when zoom rests exactly on that floor.
                        this.touchMode = 2;
                        dragBaseX = event.getX() - lastTranslateX;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.touchMode = 3;
                    break;
                case MotionEvent.ACTION_UP:
                    this.touchMode = 1;
                    // Saves the offset so the next ACTION_DOWN resumes from where the picture was
                    // left.
                    this.lastTranslateX = this.translateX;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.touchMode = 2;
                    // The finger left on the screen carries on the drag from where the picture is.
                    dragBaseX = event.getX(event.getActionIndex() == 0 ? 1 : 0) - translateX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(this.touchMode == 2) {
                        // Only X follows the finger; no step here changes translateY, and below it
                        // is only clamped.
                        translateX = event.getX() - dragBaseX;
                    }
                    break;
            }
            // The detector runs after the mode switch, so zoom is already updated by onScale when
            // the clamp below runs.
            scaleDetector.onTouchEvent(event);

            // Events in mode 1, such as the final ACTION_UP, leave all four layers as they are.
            if((this.touchMode == 2 && this.zoom >= 2.6f) || (this.touchMode == 3)){
                // Keeps parent views from intercepting the rest of this drag or pinch.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                //check bounding
                float maxX = TouchMath.maxOffset(getContent().getWidth(), zoom, getContent().getWidth(), 2.0f, zoom);
                float maxY = TouchMath.maxOffset(getContent().getHeight(), zoom, getContent().getHeight(), 2.0f, zoom);
                // Keeps each offset within ±max for its axis, whatever the drag produced.
                translateX = Math.min(Math.max(translateX, -maxX), maxX);//x axis
                translateY = Math.min(Math.max(translateY, -maxY), maxY);//y axis

                applyTransform();
                leftLayer.setTransform(-zoom, zoom, -translateX, translateY);
                rightLayer.setTransform(zoom, zoom, translateX, translateY);
                bottomLayer.setTransform(-zoom, zoom, -translateX, translateY);
            }

            // Consuming every event keeps the later MOVE and UP events coming to this listener.
            return true;
        };
        this.setOnTouchListener(touchListener);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector){
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // A factor is applied only if its sign matches the last accepted one. A mismatch sets
        // lastScaleFactor to 0, so the next factor is taken whatever its sign.
        if (this.lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(this.lastScaleFactor))) {
            this.zoom *= scaleFactor;
            // Example: 2.9 × 1.1 = 3.19, which is clamped to 3.0.
            this.zoom = Math.max(2.6f, Math.min(this.zoom, 3.0f));
            this.lastScaleFactor = scaleFactor;
        } else {
            this.lastScaleFactor = 0;
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
