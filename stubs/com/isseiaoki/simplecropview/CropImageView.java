/*
 * Stands in for simplecropview's com.isseiaoki.simplecropview.CropImageView: not the library, a
 * small working crop view with the members the app calls. The bitmap is fitted into the view and a
 * crop frame lies over it; the frame is free or kept at a fixed ratio, dragged by its inside
 * (move) or near a corner (resize). rotateImage turns the bitmap by 90 degrees and resets the
 * frame; the view shows the turn animated through the app's cropview.animation classes (angle and
 * scale of the shown image, setMatrix, setupLayout, isRotating). getCroppedBitmap returns the part
 * under the frame, mirrored as the view is shown (the flip buttons mirror the view through its
 * scale).
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cropview.animation.CropAnimationUpdater;
import cropview.animation.callback.AnimationController;

public class CropImageView extends ImageView {

    /**
     * Only two of the library's modes; its CropMode also has FIT_IMAGE, SQUARE, CIRCLE and fixed
     * ratios such as RATIO_4_3.
     */
    public enum CropMode { FREE, CUSTOM }

    public enum RotateDegrees {
        /**
         * The library also has ROTATE_180D, ROTATE_270D, ROTATE_M180D and ROTATE_M270D.
         */
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private int ratioX = 1;
    private int ratioY = 1;
    // crop frame in bitmap pixels
    private final RectF frame = new RectF();
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private int dragCorner = -1;
    // the shown image: turned by angle about the view's centre, scaled by scale over its fit
    public float angle;
    public float scale = 1f;
    // cleared when a turn ends; nothing else reads it here, the turned bitmap gets a new frame
    public RectF initialFrameRect;
    public boolean isRotating;
    public int viewWidth;
    public int viewHeight;
    private final AnimationController animator = new AnimationController(new DecelerateInterpolator());

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
        setMatrix();
    }

    /** The image fitted into the view, then scaled by scale and turned by angle. */
    public void setMatrix() {
        if (bitmap == null) return;
        float fit = fitScale(bitmap.getWidth(), bitmap.getHeight()) * scale;
        Matrix m = new Matrix();
        m.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        m.postScale(fit, fit);
        m.postRotate(angle);
        m.postTranslate(viewWidth / 2f, viewHeight / 2f);
        setImageMatrix(m);
    }

    public void setupLayout(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        setMatrix();
    }

    private float fitScale(float w, float h) {
        return viewWidth == 0 || viewHeight == 0 ? 1 : Math.min(viewWidth / w, viewHeight / h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupLayout(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        if (isRotating) animator.animator.end();
        Matrix m = new Matrix();
        m.postRotate(degrees.getValue());
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // the turned image is first shown turned back, as the old one was, then turns into place
        float from = fitScale(bitmap.getWidth(), bitmap.getHeight()) / fitScale(turned.getWidth(), turned.getHeight());
        angle = -degrees.getValue();
        scale = from;
        setImageBitmap(turned);
        animator.callback = new CropAnimationUpdater(this, angle, degrees.getValue(), from, 1 - from, 0, 1);
        animator.start(150);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        int w = Math.max(1, Math.min(Math.round(frame.width()), bitmap.getWidth() - left));
        int h = Math.max(1, Math.min(Math.round(frame.height()), bitmap.getHeight() - top));
        Matrix m = new Matrix();
        m.setScale(Math.signum(getScaleX()), Math.signum(getScaleY()));
        return Bitmap.createBitmap(bitmap, left, top, w, h, m, true);
    }

    /** The largest frame of the mode's ratio, centred on the bitmap. */
    private void resetFrame() {
        if (bitmap == null) return;
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float w = bw;
        float h = bh;
        if (cropMode == CropMode.CUSTOM) {
            float ratio = (float) ratioX / ratioY;
            if (bw / bh > ratio) w = bh * ratio; else h = bw / ratio;
        }
        frame.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
        invalidate();
    }

    /** Bitmap-to-view matrix of the fitted image. */
    private Matrix imageMatrix() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || isRotating) return;
        RectF shown = new RectF(frame);
        imageMatrix().mapRect(shown);
        canvas.drawRect(0, 0, getWidth(), shown.top, overlayPaint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), overlayPaint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, overlayPaint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, overlayPaint);
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || isRotating) return false;
        Matrix inverse = new Matrix();
        imageMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = nearCorner(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) resizeTo(p[0], p[1]); else moveBy(p[0] - lastX, p[1] - lastY);
                invalidate();
                break;
            default:
                dragCorner = -1;
                break;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    /** 0..3 for top-left, top-right, bottom-right, bottom-left within reach, else -1. */
    private int nearCorner(float x, float y) {
        float reach = Math.max(bitmap.getWidth(), bitmap.getHeight()) / 12f;
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(corners[i][0] - x) < reach && Math.abs(corners[i][1] - y) < reach) return i;
        }
        return -1;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves the dragged corner; the opposite corner stays, and a fixed ratio is kept. */
    private void resizeTo(float x, float y) {
        float min = Math.max(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        float ax = dragCorner == 1 || dragCorner == 2 ? frame.left : frame.right;
        float ay = dragCorner >= 2 ? frame.top : frame.bottom;
        x = Math.max(0, Math.min(x, bitmap.getWidth()));
        y = Math.max(0, Math.min(y, bitmap.getHeight()));
        float w = Math.max(min, Math.abs(x - ax));
        float h = Math.max(min, Math.abs(y - ay));
        if (cropMode == CropMode.CUSTOM) h = w * ratioY / ratioX;
        float left = x < ax ? ax - w : ax;
        float top = y < ay ? ay - h : ay;
        if (left < 0 || top < 0 || left + w > bitmap.getWidth() || top + h > bitmap.getHeight()) return;
        frame.set(left, top, left + w, top + h);
    }
}
