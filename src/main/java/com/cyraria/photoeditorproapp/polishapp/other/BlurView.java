/*
 * Shows an editable copy of BlurLayout.sourceImage and lets the finger paint the blurred
 * BlurLayout.blurredImage onto it with a soft round brush, or pan and pinch-zoom the picture.
 * initBuffers must run before any touch, because the listener uses the paths and paints it
 * creates. One touch listener passes every event to a ScaleGestureDetector whose ScaleListener
 * updates zoom and imageMatrix. One-finger moves either extend a stroke or pan. A stroke is
 * previewed in screen coordinates and, on ACTION_UP, drawn into displayBitmap in bitmap
 * coordinates. matrixValues caches imageMatrix to map touches into bitmap pixels. Brush width and
 * blur radius scale with the static strokeScale, which all instances share.
 */
package com.cyraria.photoeditorproapp.polishapp.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import util.bitmap.BitmapProcessor;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

public class BlurView extends ImageView {


    public int radiusDefault = 25;
    public PointF touchPoint = new PointF();
    /**
     * True only while a one-finger stroke is being painted; a pinch start, ACTION_UP and
     * ACTION_CANCEL clear it.
     */
    public boolean drawing = false;
    public PointF lastPoint = new PointF();
    public PointF downPoint = new PointF();
    /**
     * Cached imageMatrix values: index 0 is X scale, 2 is X translation, 4 is Y scale and 5 is Y
     * translation. Touch mapping reads it, so it must be refreshed after the matrix changes.
     */
    public float[] matrixValues;
    /**
     * keep the scale mode(actually model) of the image
     */
    public int mode = 0;
    /**
     * onScale keeps zoom inside this range, and onMeasure fits the image only while zoom is still
     * 1.
     */
    public float maxZoom = 5f, minZoom = 1f;
    public float zoom = 1;

    /**
     * The pointer counts start at −1, so a MOVE can pan only after the previous event also had
     * exactly one pointer.
     */
    public int viewWidth, viewHeight, lastMeasuredHeight, lastPointerCount = -1, pointerCount = -1;
    /**
     * The size of the fitted image at zoom 1, set by fitImageToView; multiplied by zoom it gives
     * the current on-screen size.
     */
    public float imageDisplayWidth, imageDisplayHeight;
    /**
     * detect is zooming product
     */
    public ScaleGestureDetector scaleDetector;
    public Matrix imageMatrix;
    /**
     * brush size of the pencil
     */
    public float brushSize = 150;
    /**
     * Screen pixels per bitmap pixel, zoom included.
     */
    public static float strokeScale;

    public Bitmap sourceBitmap, zoomBitmap;
    public BitmapShader bitmapShader;
    public Bitmap displayBitmap;
    /**
     * strokePath is the brush-outline circle at the finger in view coordinates. imagePath is the
     * stroke in bitmap coordinates, used for the commit. dragPath is the same stroke in view
     * coordinates, used for the live preview.
     */
    public Path strokePath, imagePath, dragPath;
    public Canvas strokeCanvas, magnifierCanvas;
    public Paint strokePaint, blurShaderPaint, blurPaint, maskPaint, eraserPaint;
    public float touchImageX, touchImageY;
    public Rect sampleRect;

    public void updateStrokeScale() {
        // Nothing to scale before initBuffers (the first layout pass comes before the photo).
        if (blurPaint == null) return;
        // Wide images are scaled by screen width, the rest by displayed height. Example: a
        // 2000-px-wide bitmap on a 1080-px screen gives 0.54, which is 1.08 at zoom 2. A brush of
        // 150 then strokes 162 px with a blur radius of 32.4.
        strokeScale = (BlurLayout.blurredImage.getWidth() > BlurLayout.blurredImage.getHeight()) ?
                (float) BlurLayout.screenWidth / BlurLayout.blurredImage.getWidth() :
                imageDisplayHeight / BlurLayout.blurredImage.getHeight();
        strokeScale *= zoom;
        blurPaint.setStrokeWidth(brushSize * strokeScale);
        blurPaint.setMaskFilter(new BlurMaskFilter(strokeScale * 30, BlurMaskFilter.Blur.NORMAL));
    }

    public BlurView(Context context) {
        super(context);
        init(context);
        // drawMagnifier reads the rendered view from the drawing cache.
        this.setDrawingCacheEnabled(true);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.setDrawingCacheEnabled(true);
    }

    public void initShader() {
        // Rebuilds blurPaint's shader from the current sourceBitmap, so a replaced bitmap takes
        // effect, and then rescales the brush.
        bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurPaint.setShader(bitmapShader);
        updateStrokeScale();
    }

    public final void init(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        imageMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        // With MATRIX scale type, imageMatrix alone places the image.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Let the ScaleGestureDetector inspect all events.
                scaleDetector.onTouchEvent(event);
                pointerCount = event.getPointerCount();

                // Y moves up 3 px per unit of BlurLayout.offsetSeekBar progress. For example,
                // progress 20 puts the brush 60 px above the finger.
                touchPoint = new PointF(event.getX(), event.getY() - BlurLayout.offsetSeekBar.getProgress() * 3);

                // Undoes scale and translation. Example: touch x 240, translation 40 and scale 0.5
                // give image x 400.
                touchImageX = (touchPoint.x - matrixValues[2]) / matrixValues[0];
                touchImageY = (touchPoint.y - matrixValues[5]) / matrixValues[4];

                // getAction is not masked here, so the ACTION_POINTER_UP case below matches only
                // when the pointer at index 0 lifts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        blurPaint.setStrokeWidth(brushSize * strokeScale);
                        blurPaint.setMaskFilter(new BlurMaskFilter(30 * strokeScale, BlurMaskFilter.Blur.NORMAL));
                        // The shader follows imageMatrix so the blurred pixels line up with the
                        // image under the finger during the preview.
                        blurPaint.getShader().setLocalMatrix(imageMatrix);

                        lastPoint.set(touchPoint);
                        downPoint.set(lastPoint);

                        // Modes 1 and 3 make a one-finger gesture pan instead of paint.
                        if (mode != 1 && mode != 3) {
                            drawing = true;
                        }
                        strokePath.reset();
                        strokePath.moveTo(touchPoint.x, touchPoint.y);
                        // A circle with the brush's on-screen radius, drawn with strokePaint as a
                        // cursor.
                        strokePath.addCircle(touchPoint.x, touchPoint.y, brushSize * strokeScale / 2, Path.Direction.CW);
                        imagePath.moveTo(touchImageX, touchImageY);
                        dragPath.moveTo(touchPoint.x, touchPoint.y);

                        drawMagnifier();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == 1 || mode == 3 || !drawing) {
                            // Requiring one pointer now and before skips the jump when a pinch
                            // drops to one finger; lastPoint is still updated below.
                            if (lastPointerCount == 1 && pointerCount == 1)
                                imageMatrix.postTranslate(touchPoint.x - lastPoint.x, touchPoint.y - lastPoint.y);

                            lastPoint.set(touchPoint.x, touchPoint.y);
                        } else {
                            strokePath.reset();
                            strokePath.moveTo(touchPoint.x, touchPoint.y);
                            strokePath.addCircle(touchPoint.x, touchPoint.y, brushSize * strokeScale / 2, Path.Direction.CW);
                            imagePath.lineTo(touchImageX, touchImageY);
                            dragPath.lineTo(touchPoint.x, touchPoint.y);

                            drawMagnifier();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mode == 1 || mode == 3 || !drawing) {
                            // A gesture that panned (modes 1 and 3, or one finger left after a
                            // pinch) moved the matrix without a scale callback, so matrixValues is
                            // refreshed here to include that pan.
                            imageMatrix.getValues(matrixValues);
                        }
                        // A release under 3 px from the down point on both axes counts as a click.
                        int xDiff = (int) Math.abs(touchPoint.x - downPoint.x);
                        int yDiff = (int) Math.abs(touchPoint.y - downPoint.y);
                        if (xDiff < 3 && yDiff < 3) {
                            performClick();
                        }

                        if (drawing) {
                            // imagePath is in bitmap pixels and strokeCanvas draws straight into
                            // displayBitmap, so the commit uses the unscaled width, a blur of 30
                            // and an identity shader matrix.
                            blurPaint.setStrokeWidth(brushSize);
                            blurPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
                            blurPaint.getShader().setLocalMatrix(new Matrix());
                            strokeCanvas.drawPath(imagePath, blurPaint);
                        }
                        // The paths are reset after every release, so the moveTo on the next
                        // ACTION_DOWN starts a new stroke.
                        strokePath.reset();
                        imagePath.reset();
                        dragPath.reset();

                        drawing = false;
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        if (mode == ZOOM) {
                            // Only ZOOM is reset; the pan modes 1 and 3 persist.
                            mode = NONE;
                        }
                        break;

                    // A cancelled touch drops the stroke in progress without committing it.
                    case MotionEvent.ACTION_CANCEL:
                        strokePath.reset();
                        imagePath.reset();
                        dragPath.reset();
                        drawing = false;
                        break;
                }

                // Saved after the switch for the next event's pan check.
                lastPointerCount = pointerCount;

                setImageMatrix(imageMatrix);
                invalidate();
                return true;
            }
        });
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // A pan mode becomes 3, and any other mode becomes ZOOM. Clearing drawing means the
            // release later skips the commit, so the stroke is dropped.
            if (mode != 1 && mode != 3) mode = ZOOM;
            else mode = 3;
            drawing = false;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float origScale = zoom;
            zoom *= mScaleFactor;
            // When zoom is clamped, the factor is recomputed so the matrix lands exactly on
            // maxZoom or minZoom. Example: 4 × 1.5 = 6 becomes 5, and the factor becomes 5/4 = 1.25.
            if (zoom > maxZoom) {
                zoom = maxZoom;
                // Example: at zoom 4, a factor of 0.2 gives 0.8, so zoom becomes minZoom 1 and the
                // factor 1/4 = 0.25.
                mScaleFactor = maxZoom / origScale;
            } else if (zoom < minZoom) {
                zoom = minZoom;
                mScaleFactor = minZoom / origScale;
            }

            // While the scaled image fits within the view on either axis, it zooms about the view
            // centre; otherwise it zooms about the fingers.
            if (imageDisplayWidth * zoom <= viewWidth || imageDisplayHeight * zoom <= viewHeight)
                imageMatrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
            else
                imageMatrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());

            // Refreshes the cache so touch mapping uses the new scale.
            imageMatrix.getValues(matrixValues);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Dividing by zoom keeps the on-screen width fixed, because strokeScale grows with
            // zoom. Example: progress 50 at zoom 2 gives 50, which is 50 × 1.08 = 54 px, the same
            // as 100 × 0.54 at zoom 1.
            brushSize = (BlurLayout.brushSizeSeekBar.getProgress() + 50) / zoom;
            BlurLayout.brushShapeView.setShapeRadiusRatio((BlurLayout.brushSizeSeekBar.getProgress() + 50) / zoom);
            updateStrokeScale();
        }
    }

    /**
     * Fits the drawable inside the view and centres it. Example: a 2000×1000 drawable in a
     * 1080×1920 view gives scale min(0.54, 1.92) = 0.54 and a 1080×540 display. That display has a
     * vertical margin of (1920 − 540) / 2 = 690.
     */
    public void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
            return;

        float bmWidth = drawable.getIntrinsicWidth();
        float bmHeight = drawable.getIntrinsicHeight();

        float scaleX = viewWidth / bmWidth;
        float scaleY = viewHeight / bmHeight;
        float scale = Math.min(scaleX, scaleY);
        imageMatrix.setScale(scale, scale);

        // Center the image
        float redundantYSpace = (viewHeight - (scale * bmHeight));
        float redundantXSpace = (viewWidth - (scale * bmWidth));
        redundantYSpace /= 2;
        redundantXSpace /= 2;

        imageMatrix.postTranslate(redundantXSpace, redundantYSpace);

        imageDisplayWidth = viewWidth - 2 * redundantXSpace;
        imageDisplayHeight = viewHeight - 2 * redundantYSpace;
        setImageMatrix(imageMatrix);
        imageMatrix.getValues(matrixValues);
        imageMatrix.getValues(matrixValues);
        float origTransX = matrixValues[2];
        float origTransY = matrixValues[5];
        // Each correction is the shift back into the allowed range, 0 when already inside.
        float transX = clampOffset(origTransX, viewWidth, imageDisplayWidth * zoom);
        float transY = clampOffset(origTransY, viewHeight, imageDisplayHeight * zoom);

        if (transX != 0 || transY != 0)
            imageMatrix.postTranslate(transX, transY);

        imageMatrix.getValues(matrixValues);
        updateStrokeScale();
    }

    /**
     * Returns the shift that brings transX into range. If the content fits, the range is [0, view
     * − content]; otherwise it is [view − content, 0]. Example: view 1080, content 1500 and transX
     * 30 give range [−420, 0] and a result of −30.
     */
    public float clampOffset(float transX, float imageViewWidth, float displayWidth) {
        float maxOffwidth = imageViewWidth - displayWidth;
        float maxOffheight = 0;
        if (displayWidth <= imageViewWidth) {
            maxOffwidth = 0;
            maxOffheight = imageViewWidth - displayWidth;
        }
        if (transX < maxOffwidth) {
            return -transX + maxOffwidth;
        } else if (transX > maxOffheight) {
            return -transX + maxOffheight;
        } else return 0;
    }

    public void initBuffers() {
        // Both copies are mutable, so strokeCanvas can draw into displayBitmap and BlurLayout's
        // images stay untouched.
        sourceBitmap = BlurLayout.blurredImage.copy(Bitmap.Config.ARGB_8888, true);
        displayBitmap = Bitmap.createBitmap(BlurLayout.sourceImage).copy(Bitmap.Config.ARGB_8888, true);
        setImageBitmap(displayBitmap);

        strokeCanvas = new Canvas(displayBitmap);
        strokePath = new Path();
        imagePath = new Path();
        dragPath = new Path();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(getContext().getResources().getColor(R.color.colorAccent));
        strokePaint.setStrokeWidth(BitmapProcessor.dpToPx(getContext(), 2));
        strokePaint.setStyle(Paint.Style.STROKE);

        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeWidth(brushSize);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.WHITE);

        eraserPaint = new Paint();
        // SRC_IN keeps the sampled pixels only where the white square already drawn in the
        // magnifier is opaque.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // A 100×100 magnifier buffer that sampleRect covers fully.
        zoomBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        magnifierCanvas = new Canvas(zoomBitmap);
        sampleRect = new Rect(0, 0, 100, 100);

        blurShaderPaint = new Paint(blurPaint);
        BitmapShader shader = new BitmapShader(BlurLayout.sourceImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurShaderPaint.setShader(shader);

        bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurPaint.setShader(bitmapShader);
        new Paint(blurPaint);
    }

    /**
     * Scales a 200×200 area of the rendered view, centred on the touch, into the 100×100 buffer. A
     * null drawing cache makes createBitmap throw, which is caught.
     */
    public void drawMagnifier() {
        buildDrawingCache();
        try {
            Bitmap drawingCache = Bitmap.createBitmap(getDrawingCache());
            magnifierCanvas.drawRect(sampleRect, maskPaint);
            magnifierCanvas.drawBitmap(drawingCache,
                    new Rect((int) touchPoint.x - 100, (int) touchPoint.y - 100, (int) touchPoint.x + 100, (int) touchPoint.y + 100),
                    sampleRect, eraserPaint);
            destroyDrawingCache();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void updateStrokeWidth() {
        try {
            // Any exception, such as blurPaint not yet being built before initBuffers, is ignored.
            blurPaint.setStrokeWidth(brushSize * strokeScale);
        } catch (Exception e) {
        }
    }

    public void refreshMatrixValues() {
        // For callers that change imageMatrix outside this class's own handlers.
        imageMatrix.getValues(matrixValues);
    }

    @Override
    public void onDraw(Canvas canvas) {

        float[] mat = new float[9];
        imageMatrix.getValues(mat);
        int transx = (int) mat[2];
        int transy = (int) mat[5];
        super.onDraw(canvas);

        // The clip runs after super.onDraw, so it limits only the stroke preview to the visible
        // image. The top is raised to 0 when the image starts above the view, and the bottom is
        // capped at viewHeight.
        float imageHeight = imageDisplayHeight * zoom + transy;
        if (transy < 0) {
            canvas.clipRect((float) transx,  // left
                    (float) 0f,                  // top
                    (imageDisplayWidth * zoom + transx),   // right
                    (imageHeight > viewHeight ? viewHeight : imageHeight)     // bottom
            );
        } else {
            canvas.clipRect((float) transx,  // left
                    (float) transy,                  // top
                    (imageDisplayWidth * zoom + transx),   // right
                    (imageHeight > viewHeight ? viewHeight : imageHeight)     // bottom
            );
        }
        if (drawing) {
            // blurPaint still carries the imageMatrix shader set at ACTION_DOWN, so the preview
            // shows the blur in place.
            canvas.drawPath(dragPath, blurPaint);
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The sizes are taken once, from the first measure with non-zero width and height; later
        // measures keep them.
        if (!sizeInitialized) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);

            if ((lastMeasuredHeight != viewWidth || lastMeasuredHeight != viewHeight) && viewWidth != 0 && viewHeight != 0) {
                lastMeasuredHeight = viewHeight;

                if (zoom == 1) {
                    fitImageToView();
                }

                sizeInitialized = true;
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-derives the brush scale when the view size changes.
        updateStrokeScale();
    }

    /**
     * Set by onMeasure once viewWidth and viewHeight are captured.
     */
    public boolean sizeInitialized = false;

    private static final int NONE = 0;
    /**
     * mode takes ZOOM during a pinch that started outside the pan modes and goes back to NONE when
     * a pointer lifts.
     */
    private static final int ZOOM = 2;
}
