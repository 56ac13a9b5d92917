/*
 * Custom view that draws a circle, centred in itself, showing the current splash brush size. Its
 * radius is shapeRadiusRatio times the static SplashView.brushScale, halved. Layout growth and
 * drawing work as in BlurBrushView.
 */
package com.cyraria.photoeditorproapp.polishapp.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import core.drawing.brush.shape.paint.BrushState;

import com.cyraria.photoeditorproapp.polishapp.other.SplashView;

/**
 * Same as BlurBrushView, but the circle follows SplashView.brushScale.
 */
public class SplashBrushView extends View {

    public BrushState brushState = new BrushState();
    public boolean showOutline = true;
    /**
     * Set through setShapeRadiusRatio, which does not redraw, so a new value shows only on the
     * next onDraw.
     */
    public float shapeRadiusRatio;

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        if (w != 0 && h != 0) {
            float cx = ((float) w) / 2.0f;
            float cy = ((float) h) / 2.0f;
            // A ratio of 120 with brushScale 2.0 gives radius 120 and diameter 240, which is above
            // 150, so the view becomes 280 by 280.
            float radius = (shapeRadiusRatio * SplashView.brushScale) / 2.0f;
            // Enlarge the view so the brush circle fits inside it
            if (((int) radius) * 2 > 150) {
                // Fails with a cast error unless the parent is a RelativeLayout, and changing the
                // params here triggers another layout pass.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.width = layoutParams.height = ((int) (2.0f * radius)) + 40;
                layoutParams.alignWithParent = true;
                setLayoutParams(layoutParams);
            }
            brushState.circlePath.reset();
            brushState.circlePath.addCircle(cx, cy, radius, Path.Direction.CCW);
            canvas.drawPath(brushState.circlePath, brushState.primaryPaint);
            // The second stroke with secondaryPaint happens only when showOutline is false.
            if (!showOutline) {
                canvas.drawPath(brushState.circlePath, brushState.secondaryPaint);
            }
        }
    }

    public SplashBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashBrushView(Context context) {
        super(context);
    }

    public void setShapeOpacity(final float shapeOpacity) {
    }

    public void setShapeRadiusRatio(final float shapeRadiusRatio) {
        this.shapeRadiusRatio = shapeRadiusRatio;
    }

}
