package core.drawing.brush.shape.paint;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Path and paints of a brush preview circle: primaryPaint draws its outline, secondaryPaint its
 * fill.
 */
public class BrushState {
    public Path circlePath = new Path();
    public Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushState() {
        primaryPaint.setStyle(Paint.Style.STROKE);
        // The width is in pixels and is not scaled by density; both paints are white and differ
        // only in style.
        primaryPaint.setStrokeWidth(3f);
        primaryPaint.setColor(Color.WHITE);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setColor(Color.WHITE);
    }
}
