package app.ui.core.shared.splash;

import android.graphics.PointF;

import java.util.List;

/**
 * One finished splash stroke: its points in bitmap coordinates, the layer it painted (-1 colour,
 * -2 gray, else a tint colour) and its width.
 */
public class BrushStroke {
    public final List<PointF> points;
    public final int layerIndex;
    public final float brushWidth;

    public BrushStroke(List<PointF> points, int layerIndex, float brushWidth) {
        this.points = points;
        this.layerIndex = layerIndex;
        this.brushWidth = brushWidth;
    }
}
