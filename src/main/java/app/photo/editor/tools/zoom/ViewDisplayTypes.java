package app.photo.editor.tools.zoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Zoomable image view base: a base matrix fits the drawable to the view (FIT_TO_SCREEN) and a
 * second matrix holds the user's zoom and pan on top of it. Scale 1 is the fitted image.
 */
public class ViewDisplayTypes extends ImageView {

    public enum DisplayType {NONE, FIT_TO_SCREEN}

    public Matrix baseMatrix = new Matrix();
    public Matrix userMatrix = new Matrix();
    public DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    public boolean userScaled = false;
    /**
     * Upper zoom returned by getMaxScale: 4 is four times the fitted size.
     */
    public float maxScale = 4f;

    public ViewDisplayTypes(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is required; otherwise ImageView places the drawable itself and ignores
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        // init runs inside this constructor, before subclass field initialisers, which can then
        // overwrite what it set.
        init();
    }

    /**
     * Hook for subclasses, run once from the constructor.
     */
    public void init() {
    }

    /**
     * Hook run when a drawable has been fitted into the view.
     */
    public void onImageSet(Drawable drawable, Matrix baseMatrix, float bitmapWidth, float bitmapHeight) {
    }

    /**
     * Hook run after each zoom step with the new scale.
     */
    public void onScaleChanged(float scale) {
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        userScaled = false;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable drops the old zoom and pan, so it starts at scale 1.
        userMatrix.reset();
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitImage();
        }
    }

    // Fits the drawable into the view and shows it with the user's zoom on top.
    private void fitImage() {
        Drawable drawable = getDrawable();
        // There is nothing to fit without a drawable or a size; onLayout fits again once the view
        // is laid out.
        if (baseMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        if (displayType == DisplayType.FIT_TO_SCREEN) {
            // View 1080x1920, image 4000x3000: min(0.27, 0.64) = 0.27, shown as 1080x810 with 555
            // px above and below.
            float scale = Math.min(getWidth() / w, getHeight() / h);
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        }
        onImageSet(drawable, baseMatrix, w, h);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * A copy of the matrix the image is shown with.
     */
    public Matrix getImageViewMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        // The user matrix is applied after the base, so zoom centres and pan are in view pixels.
        matrix.postConcat(userMatrix);
        return matrix;
    }

    public float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // Reads only MSCALE_X of the user matrix, which is valid while it holds no rotation or
        // skew.
        return values[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return 1f;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public PointF getCenter() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Zooms to the scale about (centerX, centerY) at once.
     */
    public void scaleAt(float scale, float centerX, float centerY) {
        // Step relative to the current zoom: going from 2 to 3 posts 1.5. There is no clamp to min
        // or max here.
        float factor = scale / getScale();
        userMatrix.postScale(factor, factor, centerX, centerY);
        keepInView();
        setImageMatrix(getImageViewMatrix());
        onScaleChanged(getScale());
    }

    /**
     * Zooms to the scale about (centerX, centerY) over durationMs.
     */
    public void animateScale(final float scale, final float centerX, final float centerY, float durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration((long) durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleAt((Float) animation.getAnimatedValue(), centerX, centerY);
            }
        });
        animator.start();
    }

    /**
     * Pans a zoomed image by the finger's travel.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (getScale() <= 1f) {
            return false;
        }
        // Scroll distances are old minus new position, hence negated to move the image with the
        // finger.
        userMatrix.postTranslate(-distanceX, -distanceY);
        keepInView();
        setImageMatrix(getImageViewMatrix());
        return true;
    }

    /**
     * A fling carries a zoomed image on by a tenth of a second's travel.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is pixels per second, and onScroll negates again: 3000 px/s moves 300 px with
        // the finger.
        return onScroll(e1, e2, -velocityX / 10f, -velocityY / 10f);
    }

    // Pulls the image back so it covers the view where it can, or is centred where it is smaller.
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        userMatrix.postTranslate(dx, dy);
    }
}
