/*
 * Custom view that draws a circle, centred in itself, showing the current blur brush size. onDraw
 * derives the radius from shapeRadiusRatio (set through setShapeRadiusRatio) and the static
 * BlurView.strokeScale. It grows the view's layout when the circle is large, then rebuilds and
 * strokes the path held in brushState.
 */
package com.cyraria.photoeditorproapp.polishapp.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import core.drawing.brush.shape.paint.BrushState;

import com.cyraria.photoeditorproapp.polishapp.other.BlurView;

public class BlurBrushView extends View {


    public BrushState brushState = new BrushState();
    /**
     * When false, onDraw draws the circle a second time with secondaryPaint after the primaryPaint
     * pass.
     */
    public boolean showOutline = true;
    public float shapeRadiusRatio;

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        // Skips drawing until the view has been measured to a non-zero size.
        if (w != 0 && h != 0) {
            float cx = ((float) w) / 2.0f;
            float cy = ((float) h) / 2.0f;
            // Radius is half of ratio times BlurView.strokeScale; ratio 200 with scale 1.0 gives
            // radius 100.
            float radius = (shapeRadiusRatio * BlurView.strokeScale) / 2.0f;
            // Enlarge the view so the brush circle fits inside it
            if (((int) radius) * 2 > 150) {
                // The cast requires the parent to be a RelativeLayout. Radius 100 gives a width
                // and height of 240, and setLayoutParams requests a new layout. Diameters of 150
                // or less leave the size unchanged.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.width = layoutParams.height = ((int) (2.0f * radius)) + 40;
                layoutParams.alignWithParent = true;
                setLayoutParams(layoutParams);
            }
            // The path is reset first so it holds only one circle instead of gaining another on
            // every draw.
            brushState.circlePath.reset();
            brushState.circlePath.addCircle(cx, cy, radius, Path.Direction.CCW);
            canvas.drawPath(brushState.circlePath, brushState.primaryPaint);
            if (!showOutline) {
                canvas.drawPath(brushState.circlePath, brushState.secondaryPaint);
            }
        }
    }

    public BlurBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurBrushView(Context context) {
        super(context);
    }

    public void setShapeOpacity(final float shapeOpacity) {
    }

    public void setShapeRadiusRatio(final float shapeRadiusRatio) {
        this.shapeRadiusRatio = shapeRadiusRatio;
    }

}
