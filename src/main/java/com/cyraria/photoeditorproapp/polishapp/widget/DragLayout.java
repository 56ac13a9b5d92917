/*
 * Pinch-zoom container: each constructor hooks a touch listener to a scale detector whose
 * callbacks land in onScale, which keeps a zoom value between 1.0 and 1.8. The public offset,
 * pivot and start fields are not used in this class.
 */
package com.cyraria.photoeditorproapp.polishapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import core.helper.app.view.drag.DragTouchListener;

/**
 * 自定义拖拽框Layout
 */

public class DragLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public int scaleMode = 1;
    public float scale = 1.6F;
    public float lastScaleFactor = 1.6F;
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;
    public float pivotX = 0.0F;
    public float pivotY = 0.0F;
    public float startX = 0.0F;
    public float startY = 0.0F;

    public DragLayout(Context context) {
        super(context);
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);
        DragTouchListener dragTouchListener = new DragTouchListener(this, scaleGestureDetector);
        setOnTouchListener(dragTouchListener);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);
        DragTouchListener dragTouchListener = new DragTouchListener(this, scaleGestureDetector);
        setOnTouchListener(dragTouchListener);
    }

    /**
     * First child, or null when the layout is empty.
     */
    public final View getContentView() {
        return getChildAt(0);
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // A factor whose sign differs from the last one is skipped and clears lastScaleFactor, so
        // the next event is accepted whatever its sign.
        if (this.lastScaleFactor == 0.0F || Math.signum(scaleFactor) == Math.signum(this.lastScaleFactor)) {
            // E.g. scale 1.6 times factor 1.2 gives 1.92, clamped to 1.8; times 0.5 gives 0.8,
            // raised to 1.0.
            this.scale = Math.max(1.0F, Math.min(this.scale *= scaleFactor, 1.8F));
            this.lastScaleFactor = scaleFactor;
        } else {
            this.lastScaleFactor = 0.0F;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

}
