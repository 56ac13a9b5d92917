package app.ui.core.shared.splash;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.List;

/**
 * One finished splash stroke: its points in bitmap coordinates, the layer it painted (-1 colour,
 * -2 gray, else a tint colour), its width, and the picture and alpha it painted with.
 */
public class BrushStroke {
    /**
     * The list and source are held as passed in, so the caller's later changes show here.
     */
    public final List<PointF> points;
    public final int layerIndex;
    public final float brushWidth;
    public final Bitmap source;
    public final int alpha;

    public BrushStroke(List<PointF> points, int layerIndex, float brushWidth, Bitmap source, int alpha) {
        this.points = points;
        this.layerIndex = layerIndex;
        this.brushWidth = brushWidth;
        this.source = source;
        this.alpha = alpha;
    }
}
