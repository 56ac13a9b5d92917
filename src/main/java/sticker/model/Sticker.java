package sticker.model;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * One sticker on a sticker view: its content is drawn in its own width x height box, and matrix
 * places that box on the view (move, scale, rotate, flip).
 */
public abstract class Sticker {

    /**
     * Maps the sticker's own width x height box onto the view; draw, contains and the mapped
     * corners all read it.
     */
    public Matrix matrix = new Matrix();

    /**
     * Centre in the sticker's own coordinates, as last written by setCenter.
     */
    public PointF center = new PointF();

    public boolean flipped;

    /**
     * False hides the sticker, e.g. while its text is being edited.
     */
    public boolean visible = true;

    protected int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in the sticker's own coordinates; the caller has applied matrix.
     */
    public abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Sets point to the sticker's centre in its own coordinates, the pivot for a flip in place.
     */
    public void setCenter(PointF point) {
        // Also overwrites the center field, so center is only current after this call.
        center.set(getWidth() / 2f, getHeight() / 2f);
        point.set(center);
    }

    /**
     * Rotation in degrees, clockwise on screen, read from the direction of the sticker's own y
     * axis, so a flip does not change it.
     */
    public float getRotation() {
        float[] v = new float[9];
        matrix.getValues(v);
        // Unrotated, MSKEW_X is 0 and MSCALE_Y positive, giving 0. After a 90 degree rotation
        // MSKEW_X is -1 and MSCALE_Y 0, so atan2(1, 0) gives 90.
        return (float) Math.toDegrees(Math.atan2(-v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y]));
    }

    /**
     * The four corners on the view: left-top, right-top, left-bottom, right-bottom (x, y pairs).
     */
    public float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        // Corner order is LT, RT, LB, RB, which is not the order round the quad; callers reorder
        // the pairs.
        float[] points = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(points);
        return points;
    }

    public void getMappedCenter(PointF point) {
        float[] c = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(c);
        point.set(c[0], c[1]);
    }

    /**
     * True when (x, y) on the view lies inside the quad of the mapped corners: on the same side of
     * all four edges.
     */
    public boolean contains(float x, float y) {
        float[] p = getMappedCorners();
        // edges in order around the quad: LT -> RT -> RB -> LB -> LT
        int[] order = {0, 1, 3, 2};
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            int a = order[i] * 2;
            int b = order[(i + 1) % 4] * 2;
            float cross = (p[b] - p[a]) * (y - p[a + 1]) - (p[b + 1] - p[a + 1]) * (x - p[a]);
            int s = cross > 0 ? 1 : (cross < 0 ? -1 : 0);
            // A point on an edge's line counts for neither side, so points on the border are
            // inside.
            if (s == 0) {
                continue;
            }
            if (sign == 0) {
                sign = s;
            } else if (s != sign) {
                return false;
            }
        }
        // Only agreement between edges is checked, not the direction, so either winding works and
        // a mirrored sticker is still hit.
        return true;
    }
}
