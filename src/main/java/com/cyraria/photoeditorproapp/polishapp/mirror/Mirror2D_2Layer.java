/*
 * Keeps a zoom level for its first child view and pushes it onto that child. Each constructor
 * builds a ScaleGestureDetector with this layout as its listener and hands the detector and the
 * layout to the touch listener it installs. onScale, called by that detector, only updates the
 * scale field, keeping it within 1.35 to 2.0. Nothing changes on screen until applyTransform or
 * setup copies scale and the two translation fields onto the child.
 */
package com.cyraria.photoeditorproapp.polishapp.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import app.touch.zoom.Mirror2DTouchListener;

public class Mirror2D_2Layer extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private static final int MODE_SCROLL = 1;
    public int mode = MODE_SCROLL;

    public float scale = 1.36f;
    public float lastScaleFactor = 1.4f;

    public float touchStartX = 0;
    public float touchStartY = 0;

    public float translationX = 0;
    public float translationY = 0;

    public float lastTranslationX = 0;
    public float lastTranslationY = 0;

    public Mirror2D_2Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,this);
        this.setOnTouchListener(new Mirror2DTouchListener(this, scaleDetector));
    }

    public Mirror2D_2Layer(Context context) {
        super(context);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,this);
        this.setOnTouchListener(new Mirror2DTouchListener(this, scaleDetector));
    }

    public final View getChild() {
        return this.getChildAt(0);
    }

    /**
     * Shows the starting zoom; the partner is mirrored by the dialog.
     */
    public void setup() {
        applyTransform();
    }

    /**
     * Needs at least one child: getChildAt(0) gives null otherwise, and the first call on it
     * throws.
     */
    public void applyTransform() {
        getChild().setScaleX(scale);
        getChild().setScaleY(scale);
        getChild().setTranslationX(translationX);
        getChild().setTranslationY(translationY);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scaleFactor = detector.getScaleFactor();

        // A factor whose sign differs from the previous one is dropped and lastScaleFactor becomes
        // 0, so the next factor, of either sign, is applied.
        if (lastScaleFactor != 0 && (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))) {
            lastScaleFactor = 0;
        }
        else {
            scale = scale * scaleFactor;
            // Example: 1.36 × 1.5 = 2.04 is cut to 2.0.
            scale = Math.max(1.35f, Math.min(scale, 2.0f));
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
