package app.res.editor.grid;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.res.matrix.MatrixUtils;
import app.ui.view.grid.PhotoLayout;

/**
 * One photo cell of the collage: the photo's drawable placed by matrix inside its layout area.
 */
public class PhotoEditState {
    public Drawable drawable;
    public Matrix matrix = new Matrix();
    public PhotoLayout.Area area;
    public float[] points = new float[8];
    public float[] mappedPoints = new float[8];
    /**
     * Area rect at the last fit or follow; areaChanged measures the move from it.
     */
    public RectF lastRect = new RectF();
    public Path clip = new Path();

    public PhotoEditState(Drawable drawable, PhotoLayout.Area area) {
        this.area = area;
        setDrawable(drawable);
        // setDrawable already fits when the area has a size; this fit runs either way and sets
        // lastRect.
        fit();
    }

    /**
     * A photo of the same size keeps its place (filtered copies); another size is fitted anew.
     */
    public void setDrawable(Drawable drawable) {
        boolean sameSize = this.drawable != null && this.drawable.getIntrinsicWidth() == drawable.getIntrinsicWidth()
                && this.drawable.getIntrinsicHeight() == drawable.getIntrinsicHeight();
        this.drawable = drawable;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, h);
        points = MatrixUtils.getCorners(new RectF(0, 0, w, h));
        // An empty area is not fitted here; areaChanged fits it later while lastRect is still
        // empty.
        if (!sameSize && !area.rect.isEmpty()) {
            fit();
        }
        refresh();
    }

    /**
     * Scales the photo to cover its area and centres it there.
     */
    public void fit() {
        RectF rect = area.getRect();
        matrix.reset();
        // After reset the angle is 0: area 400x300 with photo 800x800 gives max(0.5, 0.375) = 0.5.
        float scale = MatrixUtils.getMinScale(this);
        matrix.setScale(scale, scale);
        matrix.postTranslate(rect.centerX() - drawable.getIntrinsicWidth() * scale / 2f,
                rect.centerY() - drawable.getIntrinsicHeight() * scale / 2f);
        lastRect.set(rect);
        refresh();
    }

    /**
     * Follows the area after a new size or padding: moved with its centre and grown or shrunk as
     * much as the area's cover scale, keeping any rotation or flip.
     */
    public void areaChanged() {
        if (lastRect.isEmpty()) {
            fit();
            return;
        }
        RectF rect = area.getRect();
        // Area 400x300 growing to 600x300, photo 800x800 unrotated: 0.5 to 0.75, factor 1.5.
        float oldMin = coverScale(lastRect);
        // Move first, then scale about the new centre, so the photo's offset from the centre
        // scales too.
        matrix.postTranslate(rect.centerX() - lastRect.centerX(), rect.centerY() - lastRect.centerY());
        float factor = MatrixUtils.getMinScale(this) / oldMin;
        matrix.postScale(factor, factor, rect.centerX(), rect.centerY());
        lastRect.set(rect);
        refresh();
    }

    /**
     * The smallest scale at which the photo, turned as it is now, covers rect.
     */
    public float coverScale(RectF rect) {
        double angle = Math.toRadians(getMatrixAngle());
        float cos = (float) Math.abs(Math.cos(angle));
        float sin = (float) Math.abs(Math.sin(angle));
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        // Turned by angle, the photo's box is w*cos + h*sin wide and w*sin + h*cos tall; at 90
        // degrees w and h swap.
        return Math.max(rect.width() / (w * cos + h * sin), rect.height() / (w * sin + h * cos));
    }

    public float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float getMatrixAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    public PointF getMappedCenter() {
        float[] c = {drawable.getIntrinsicWidth() / 2f, drawable.getIntrinsicHeight() / 2f};
        matrix.mapPoints(c);
        return new PointF(c[0], c[1]);
    }

    public void postScale(float sx, float sy, PointF center) {
        matrix.postScale(sx, sy, center.x, center.y);
        refresh();
    }

    public void refresh() {
        matrix.mapPoints(mappedPoints, points);
    }

    public boolean contains(float x, float y) {
        return area.getRect().contains(x, y);
    }

    /**
     * Draws the photo clipped to its area, with corners rounded by radius.
     */
    public void draw(Canvas canvas, float radius) {
        clip.reset();
        clip.addRoundRect(area.getRect(), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // The clip is set before concat, so it stays in canvas space while the photo draws through
        // its matrix.
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
