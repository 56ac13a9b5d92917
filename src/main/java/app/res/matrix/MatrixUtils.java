package app.res.matrix;

import android.graphics.Matrix;
import android.graphics.RectF;

import app.res.editor.grid.PhotoEditState;

/**
 * Matrix helpers for placing a photo inside its collage area.
 */
public class MatrixUtils {
    /**
     * Scratch matrix; callers reset it before each use.
     */
    public static Matrix tempMatrix = new Matrix();

    /**
     * The smallest scale at which the photo, turned as it is now, covers its whole area.
     */
    public static float getMinScale(PhotoEditState piece) {
        // Uses the rotation in the piece's matrix as it is now, so the result changes after a
        // turn.
        return piece.coverScale(piece.area.getRect());
    }

    /**
     * Left-top, right-top, left-bottom, right-bottom as x, y pairs.
     */
    public static float[] getCorners(RectF rect) {
        return new float[]{rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom};
    }

    public static RectF getBounds(float[] points) {
        // Seeded from the first point, so points needs at least one x, y pair.
        RectF bounds = new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            bounds.union(points[i], points[i + 1]);
        }
        return bounds;
    }
}
