package com.cyraria.photoeditorproapp.polishapp.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.ui.splash.SplashFrame;

/**
 * Splash square: shows its image (the splash background) with a hole in the shape of the frame's
 * mask, so the colour photo behind the view shows through it, and draws the frame around the hole.
 * The shape is dragged and pinched in splash mode 0. captureBitmap puts the same picture together
 * at the photo's own size.
 */
public class SplashSquareView extends ImageView {
    public SplashFrame sticker;
    public int splashMode;
    // the shape's place in view coordinates
    public final RectF frameRect = new RectF();
    private final Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public SplashSquareView(Context context) {
        this(context, null);
    }

    public SplashSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                float cx = frameRect.centerX();
                float cy = frameRect.centerY();
                // The shape stays a square around its centre, whatever shape frameRect had. A 200
                // px square pinched by 1.1 becomes 220 px, and it never goes below 80 px.
                float half = Math.max(40, frameRect.width() * f / 2);
                frameRect.set(cx - half, cy - half, cx + half, cy + half);
                invalidate();
                return true;
            }
        });
    }

    public void setFrame(SplashFrame frame) {
        sticker = frame;
        // An empty rect makes placeFrame centre the new shape on the next draw.
        frameRect.setEmpty();
        invalidate();
    }

    public SplashFrame getSticker() {
        return sticker;
    }

    public void setSplashMode(int mode) {
        splashMode = mode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change re-centres the shape, since its old place was in the old view coordinates.
        frameRect.setEmpty();
    }

    /** The shape starts as a centred square of 60% of the view's shorter side. */
    private void placeFrame() {
        // Only an empty rect is replaced, and only once the view has a width, so a dragged shape
        // keeps its place.
        if (frameRect.isEmpty() && getWidth() > 0) {
            float half = Math.min(getWidth(), getHeight()) * 0.3f;
            frameRect.set(getWidth() / 2f - half, getHeight() / 2f - half, getWidth() / 2f + half, getHeight() / 2f + half);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null) {
            super.onDraw(canvas);
            return;
        }
        placeFrame();
        // Draws the image into an offscreen layer so DST_OUT cuts only that image. Without it, the
        // hole would also clear whatever was drawn behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawBitmap(sticker.mask, null, frameRect, cutPaint);
        canvas.restoreToCount(layer);
        // Drawn after restore, so the cut does not remove the frame.
        canvas.drawBitmap(sticker.frame, null, frameRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass on when there is no frame or the mode is not 0.
        if (sticker == null || splashMode != 0) return false;
        // The detector sees every event, so a pinch can start at any point in the gesture.
        scaleDetector.onTouchEvent(event);
        // Only a one-finger move drags. lastX and lastY update on every event, including
        // ACTION_DOWN, so the first move is measured from the down point.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            frameRect.offset(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * The result at the size of source: source, then this view's image over it with the shape cut
     * out, then the frame.
     */
    public Bitmap captureBitmap(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // view coordinates to source pixels, through the shown image's placement
        Matrix toSource = new Matrix();
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            // The inverted image matrix maps view points to drawable pixels, then the scale maps
            // those to source pixels. A 500 px wide drawable over a 2000 px source scales by 4.
            getImageMatrix().invert(toSource);
            toSource.postScale((float) w / getDrawable().getIntrinsicWidth(), (float) h / getDrawable().getIntrinsicHeight());
        } else if (getWidth() > 0) {
            // Without a drawable, the view's box is stretched over the source.
            toSource.setScale((float) w / getWidth(), (float) h / getHeight());
        }
        placeFrame();
        RectF shape = new RectF(frameRect);
        toSource.mapRect(shape);

        // Canvas needs a mutable bitmap, so source is copied rather than drawn on.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        if (getDrawable() != null) {
            Bitmap top = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas topCanvas = new Canvas(top);
            // The image is stretched over the whole source size, matching the shape mapped above.
            getDrawable().setBounds(0, 0, w, h);
            getDrawable().draw(topCanvas);
            if (sticker != null) topCanvas.drawBitmap(sticker.mask, null, shape, cutPaint);
            canvas.drawBitmap(top, 0, 0, null);
            top.recycle();
            // back to the view's own bounds
            getDrawable().setBounds(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        }
        if (sticker != null) canvas.drawBitmap(sticker.frame, null, shape, framePaint);
        return result;
    }
}
