/*
 * Shows a grayscale version of the photo and lets the user paint the photo's original colors back
 * onto it with a soft-edged brush. Pinches zoom the image, and one-finger drags pan it when no
 * stroke is being drawn. initDrawing must run first: it creates canvasBitmap, which the view
 * displays and strokes are burned into, and brushPaint, whose shader samples sourceBitmap. Touches
 * are mapped to bitmap coordinates through the cached matrixValues, so every change to imageMatrix
 * has to be followed by a getValues refresh. A finished stroke is drawn into canvasBitmap,
 * appended to SplashLayout.history, and clears SplashLayout.redoStack; redrawHistory rebuilds the
 * image from that list.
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
import app.ui.core.shared.splash.BrushStroke;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

import java.util.ArrayList;

public class SplashView
        extends ImageView {
    /**
     * Factor from bitmap pixels to screen pixels, zoom included; it is static, so every instance
     * shares the value from the last updateBrushScale call.
     */
    public static float brushScale;
    public float imageHeight;
    public float imageWidth;
    /**
     * Points of the current stroke in bitmap coordinates, started fresh on each ACTION_DOWN and
     * passed to the BrushStroke on ACTION_UP.
     */
    public ArrayList<PointF> strokePoints;
    public Paint maskPaint;
    public Bitmap sourceBitmap;
    public Paint fillPaint;
    public Bitmap patchBitmap;
    public int viewHeight;
    public int viewWidth;
    public float imageX;
    public float imageY;
    public BitmapShader bitmapShader;
    /**
     * The stroke in screen coordinates, used only for the live preview in onDraw; brushPath holds
     * the same stroke in bitmap coordinates for committing.
     */
    public Path strokePath;
    public Canvas bitmapCanvas;
    public Canvas patchCanvas;
    public Paint outlinePaint;
    public Path cursorPath;
    public Paint brushPaint;
    public Path brushPath;
    public Bitmap canvasBitmap;
    public Rect patchRect;
    public Paint shaderPaint;
    /**
     * Cached imageMatrix values: indexes 0 and 4 are the x and y scale, 2 and 5 the translation;
     * the touch mapping reads only this cache.
     */
    public float[] matrixValues;
    public ScaleGestureDetector scaleDetector;
    public Matrix imageMatrix;
    /**
     * Holds the view height after the first usable measure; onMeasure compares it with both
     * dimensions.
     */
    public int lastSize;
    public int layerIndex = -1;
    public PointF touchPoint = new PointF();
    public boolean isDrawing = false;
    public PointF lastTouch = new PointF();
    public float maxScale = 5.0f;
    public float minScale = 1.0f;
    /**
     * Modes 1 and 3 stop touches from drawing; onScaleBegin sets 2, or 3 when already in 1 or 3,
     * and a pointer-up turns 2 back to 0.
     */
    public int gestureMode = 0;
    public boolean sizeInitialized = false;
    public int brushAlpha = 240;
    public int lastPointerCount = -1;
    public int pointerCount = -1;
    /**
     * Width in bitmap pixels; multiplied by brushScale for the on-screen preview.
     */
    public float brushWidth = 150.0f;
    public float zoomScale = 1.0f;
    public PointF downPoint = new PointF();
    public boolean atEdge;

    public SplashView(Context context) {
        super(context);
        this.initialize(context);
        this.atEdge = true;
        // Needed because ACTION_MOVE reads the rendered view back through getDrawingCache.
        this.setDrawingCacheEnabled(true);
    }

    public SplashView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initialize(context);
        this.atEdge = true;
        this.setDrawingCacheEnabled(true);
    }

    /**
     * Fits the drawable inside the view, keeping its aspect ratio, and centres it. For example, a
     * 2000x1000 image in a 1080x1920 view gets scale min(0.54, 1.92) = 0.54, is drawn at 1080x540,
     * and is offset by 0 and (1920 - 540) / 2 = 690. imageWidth and imageHeight become that fitted
     * size. A missing drawable, or one with zero intrinsic size, leaves everything unchanged.
     */
    public void fitToView() {
        Drawable drawable = this.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0) {
            int n = drawable.getIntrinsicWidth();
            int n2 = drawable.getIntrinsicHeight();
            float f = this.viewWidth;
            float f2 = n;
            float f3 = this.viewHeight;
            float f4 = n2;
            f = Math.min(f / f2, f3 / f4);
            this.imageMatrix.setScale(f, f);
            float f5 = (f3 - f4 * f) / 2.0f;
            f3 = ((float) this.viewWidth - f2 * f) / 2.0f;
            this.imageMatrix.postTranslate(f3, f5);
            this.imageWidth = (float) this.viewWidth - f3 * 2.0f;
            this.imageHeight = (float) this.viewHeight - f5 * 2.0f;
            this.setImageMatrix(this.imageMatrix);
            this.imageMatrix.getValues(this.matrixValues);
            this.imageMatrix.getValues(this.matrixValues);
            f = this.matrixValues[2];
            f5 = this.matrixValues[5];
            // These corrections shift the image only if its zoomed size puts it outside the
            // allowed range; a centred fit at zoom 1 gives 0 and 0.
            f3 = this.clampOffset(f, this.viewWidth, this.imageWidth * this.zoomScale);
            f5 = this.clampOffset(f5, this.viewHeight, this.zoomScale * this.imageHeight);
            if (f3 != 0.0f || f5 != 0.0f) {
                this.imageMatrix.postTranslate(f3, f5);
            }
            this.imageMatrix.getValues(this.matrixValues);
            this.updateBrushScale();
        }
    }

    /**
     * Call after replacing sourceBitmap; updateBrushScale then reapplies width, blur and the local
     * matrix to the new shader.
     */
    public void initShader() {
        this.bitmapShader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.brushPaint.setShader(this.bitmapShader);
        this.updateBrushScale();
    }

    // Translation that brings the offset back into the range allowed for the given view and content sizes.
    public float clampOffset(float f, float f2, float f3) {
        // The allowed range is [view - content, 0] when the content is larger, so no gap shows,
        // and [0, view - content] when it fits, so it stays fully visible. For example, view 1000
        // and content 2000 with offset 100 return -100, and offset -1500 returns 500.
        float f4 = f2 - f3;
        float f5 = 0.0f;
        float f6 = 0.0f;
        if (f3 <= f2) {
            f5 = f4;
            f4 = f6;
        }
        if (f < f4) {
            return -f + f4;
        }
        if (f > f5) {
            return -f + f5;
        }
        return 0.0f;
    }

    public void initDrawing() {
        // SplashLayout.originalBitmap and grayBitmap must already be set before this runs.
        this.sourceBitmap = SplashLayout.originalBitmap;
        this.canvasBitmap = Bitmap.createBitmap(SplashLayout.grayBitmap);
        this.setImageBitmap(this.canvasBitmap);
        this.bitmapCanvas = new Canvas(this.canvasBitmap);
        this.cursorPath = new Path();
        this.brushPath = new Path();
        this.strokePath = new Path();
        this.outlinePaint = new Paint();
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint.setDither(true);
        this.outlinePaint.setColor(this.getContext().getResources().getColor(R.color.colorAccent));
        this.outlinePaint.setStrokeWidth((float) BitmapProcessor.dpToPx(this.getContext(), 2));
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.brushPaint.setStyle(Paint.Style.STROKE);
        this.brushPaint.setStrokeWidth(this.brushWidth);
        this.brushPaint.setStrokeCap(Paint.Cap.ROUND);
        this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // The brush uses BlurMaskFilter, which is only applied when the view draws in software.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(Color.WHITE);
        this.maskPaint = new Paint();
        // SRC_IN draws source pixels only where the patch already has alpha, which is why
        // ACTION_MOVE fills it white before each copy.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.patchBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        this.patchCanvas = new Canvas(this.patchBitmap);
        this.patchRect = new Rect(0, 0, 100, 100);
        // Copies the brush style before the source shader is attached, then samples the gray
        // bitmap instead.
        this.shaderPaint = new Paint(this.brushPaint);
        this.shaderPaint.setShader(new BitmapShader(SplashLayout.grayBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.bitmapShader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.brushPaint.setShader(this.bitmapShader);
        new Paint(this.brushPaint);
    }

    /**
     * MATRIX scale type makes imageMatrix the only thing that positions the image. Each event goes
     * through the scale detector, then updates drawing, panning or clicking.
     */
    public final void initialize(Context context) {
        super.setClickable(true);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.matrixValues = new float[9];
        this.imageMatrix = new Matrix();
        this.setImageMatrix(this.imageMatrix);
        this.setScaleType(ImageView.ScaleType.MATRIX);
        this.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                // The detector sees the event first, so onScaleBegin can clear isDrawing before
                // this event's drawing branch runs.
                SplashView.this.scaleDetector.onTouchEvent(event);
                SplashView.this.pointerCount = event.getPointerCount();
                SplashView.this.touchPoint = new PointF(event.getX(), event.getY());
                // Touch position in bitmap coordinates
                SplashView.this.imageX = (SplashView.this.touchPoint.x - SplashView.this.matrixValues[2]) / SplashView.this.matrixValues[0];
                SplashView.this.imageY = (SplashView.this.touchPoint.y - SplashView.this.matrixValues[5]) / SplashView.this.matrixValues[4];
                switch(event.getAction()) {
                    // A pinch that began in mode 0 returns to mode 0 here; modes 1 and 3 survive
                    // the pointer-up.
                    case MotionEvent.ACTION_POINTER_UP: {
                        if (SplashView.this.gestureMode == 2) {
                            SplashView.this.gestureMode = 0;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        // The preview paint is scaled to the screen: width and blur are multiplied
                        // by brushScale, and the shader follows imageMatrix so it samples the
                        // source pixel under each screen point.
                        SplashView.this.brushPaint.setStrokeWidth(SplashView.this.brushWidth * SplashView.brushScale);
                        SplashView.this.brushPaint.setMaskFilter(new BlurMaskFilter(15.0f * SplashView.brushScale, BlurMaskFilter.Blur.NORMAL));
                        SplashView.this.brushPaint.getShader().setLocalMatrix(SplashView.this.imageMatrix);
                        SplashView.this.lastTouch.set(SplashView.this.touchPoint);
                        SplashView.this.downPoint.set(SplashView.this.lastTouch);
                        // Drawing starts on each touch-down unless the mode is 1 or 3; a pinch
                        // that follows clears it again.
                        if (SplashView.this.gestureMode != 1 && SplashView.this.gestureMode != 3) {
                            SplashView.this.isDrawing = true;
                        }
                        SplashView.this.cursorPath.reset();
                        SplashView.this.cursorPath.moveTo(SplashView.this.touchPoint.x, SplashView.this.touchPoint.y);
                        // The cursor ring's radius is half the brush's on-screen width.
                        SplashView.this.cursorPath.addCircle(SplashView.this.touchPoint.x, SplashView.this.touchPoint.y, SplashView.this.brushWidth * SplashView.brushScale / 2.0f, Path.Direction.CW);
                        SplashView.this.strokePoints = new ArrayList<>();
                        SplashView.this.strokePoints.add(new PointF(SplashView.this.imageX, SplashView.this.imageY));
                        SplashView.this.brushPath.moveTo(SplashView.this.imageX, SplashView.this.imageY);
                        SplashView.this.strokePath.moveTo(SplashView.this.touchPoint.x, SplashView.this.touchPoint.y);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (SplashView.this.gestureMode != 1 && SplashView.this.gestureMode != 3 && SplashView.this.isDrawing) {
                            SplashView.this.cursorPath.reset();
                            SplashView.this.cursorPath.moveTo(SplashView.this.touchPoint.x, SplashView.this.touchPoint.y);
                            SplashView.this.cursorPath.addCircle(SplashView.this.touchPoint.x, SplashView.this.touchPoint.y, SplashView.this.brushWidth * SplashView.brushScale / 2.0f, Path.Direction.CW);
                            SplashView.this.strokePoints.add(new PointF(SplashView.this.imageX, SplashView.this.imageY));
                            SplashView.this.brushPath.lineTo(SplashView.this.imageX, SplashView.this.imageY);
                            SplashView.this.strokePath.lineTo(SplashView.this.touchPoint.x, SplashView.this.touchPoint.y);
                            SplashView.this.buildDrawingCache();
                            try {
                                // Copy the 200x200 area around the touch point into the 100x100 patch bitmap
                                Bitmap bitmap = Bitmap.createBitmap(SplashView.this.getDrawingCache());
                                // The white fill gives every patch pixel full alpha, so the SRC_IN
                                // copy replaces the whole patch instead of only where earlier
                                // pixels were.
                                SplashView.this.patchCanvas.drawRect(SplashView.this.patchRect, SplashView.this.fillPaint);
                                SplashView.this.patchCanvas.drawBitmap(bitmap, new Rect((int)SplashView.this.touchPoint.x - 100, (int)SplashView.this.touchPoint.y - 100, (int)SplashView.this.touchPoint.x + 100, (int)SplashView.this.touchPoint.y + 100), SplashView.this.patchRect, SplashView.this.maskPaint);
                                SplashView.this.destroyDrawingCache();
                            }
                            catch (NullPointerException nullPointerException) {
                                nullPointerException.printStackTrace();
                            }
                            // atEdge becomes true only when it was false and the touch is at x <=
                            // 0 and y >= viewHeight; every other move clears it.
                            if (SplashView.this.touchPoint.x <= 0.0f && !(SplashView.this.touchPoint.y > 0.0f) && SplashView.this.atEdge || SplashView.this.touchPoint.x > 0.0f || !((float)SplashView.this.viewHeight <= SplashView.this.touchPoint.y) || SplashView.this.atEdge) {
                                SplashView.this.atEdge = false;
                            } else {
                                SplashView.this.atEdge = true;
                            }
                        } else {
                            // Skips the first one-finger move after a pinch, when getX may come
                            // from a different finger. lastTouch is still updated, so the next
                            // delta starts from here.
                            if (SplashView.this.lastPointerCount == 1 && SplashView.this.pointerCount == 1) {
                                SplashView.this.imageMatrix.postTranslate(SplashView.this.touchPoint.x - SplashView.this.lastTouch.x, SplashView.this.touchPoint.y - SplashView.this.lastTouch.y);
                            }
                            SplashView.this.lastTouch.set(SplashView.this.touchPoint.x, SplashView.this.touchPoint.y);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A gesture that panned (zoom mode, or one finger left after a pinch)
                        // moved the matrix without a scale callback, so the cached values are
                        // refreshed here to include that pan.
                        if (SplashView.this.gestureMode == 1 || SplashView.this.gestureMode == 3 || !SplashView.this.isDrawing) {
                            SplashView.this.imageMatrix.getValues(SplashView.this.matrixValues);
                        }
                        // A tap is less than 3 px of movement on both axes from the down point,
                        // e.g. 2 px right and 1 px down counts, while 3 px on either axis does
                        // not.
                        if ((int)Math.abs((float)(SplashView.this.touchPoint.y - SplashView.this.downPoint.y)) < 3 && (int)Math.abs((float)(SplashView.this.touchPoint.x - SplashView.this.downPoint.x)) < 3) {
                            SplashView.this.performClick();
                        }
                        if (SplashView.this.isDrawing) {
                            // Committing happens in bitmap space: width and blur go back to
                            // unscaled bitmap pixels, and the shader gets an identity matrix,
                            // because brushPath points are bitmap pixels. The next ACTION_DOWN
                            // restores the screen scaling.
                            SplashView.this.brushPaint.setStrokeWidth(SplashView.this.brushWidth);
                            SplashView.this.brushPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
                            SplashView.this.brushPaint.getShader().setLocalMatrix(new Matrix());
                            SplashView.this.bitmapCanvas.drawPath(SplashView.this.brushPath, SplashView.this.brushPaint);
                            // Only a drawn stroke goes into history, and it ends what could be
                            // redone.
                            SplashLayout.history.add(new BrushStroke(SplashView.this.strokePoints, SplashView.this.layerIndex, SplashView.this.brushWidth, SplashView.this.sourceBitmap, SplashView.this.brushPaint.getAlpha()));
                            SplashLayout.redoStack.clear();
                        }
                        // The paths are reset whether or not a stroke was committed, so the next
                        // touch-down starts from empty paths.
                        SplashView.this.cursorPath.reset();
                        SplashView.this.brushPath.reset();
                        SplashView.this.strokePath.reset();
                        SplashView.this.isDrawing = false;
                        break;
                    }
                    // A cancelled touch drops the stroke in progress without committing it.
                    case MotionEvent.ACTION_CANCEL: {
                        SplashView.this.cursorPath.reset();
                        SplashView.this.brushPath.reset();
                        SplashView.this.strokePath.reset();
                        SplashView.this.isDrawing = false;
                        break;
                    }
                }
                // Kept for the pan check on the next move; returning true consumes every event, so
                // the whole gesture keeps arriving here.
                SplashView.this.lastPointerCount = SplashView.this.pointerCount;
                SplashView.this.setImageMatrix(SplashView.this.imageMatrix);
                SplashView.this.invalidate();
                return true;
            }
        });
    }

    /**
     * Applies brushWidth and brushAlpha to the screen-scaled paint; any exception, such as
     * brushPaint not existing yet, is ignored and leaves the paint unchanged.
     */
    public void updateBrushStyle() {
        try {
            this.brushPaint.setStrokeWidth(this.brushWidth * brushScale);
            this.brushPaint.setAlpha(this.brushAlpha);
        }
        catch (Exception exception) {
        }
    }

    /**
     * Landscape bitmaps use SplashLayout.screenWidth / bitmap width, others imageHeight / bitmap
     * height, and zoomScale is multiplied in. For example, a 4000 px wide bitmap on a 1080 px
     * screen at zoom 2 gives 0.27 * 2 = 0.54, so a 150 px brush previews at 81 px. brushPaint and
     * its shader must exist, so initDrawing has to run before onSizeChanged reaches this.
     */
    public void updateBrushScale() {
        float f;
        float f2;
        if ((float)SplashLayout.originalBitmap.getWidth() > (float)SplashLayout.originalBitmap.getHeight()) {
            f2 = SplashLayout.screenWidth;
            f = SplashLayout.originalBitmap.getWidth();
        } else {
            f2 = this.imageHeight;
            f = SplashLayout.originalBitmap.getHeight();
        }
        brushScale = f2 / f;
        brushScale *= this.zoomScale;
        this.brushPaint.setStrokeWidth(this.brushWidth * brushScale);
        this.brushPaint.setMaskFilter(new BlurMaskFilter(15.0f * brushScale, BlurMaskFilter.Blur.NORMAL));
        this.brushPaint.getShader().setLocalMatrix(this.imageMatrix);
    }

    /**
     * Call after any outside change to imageMatrix, since the touch mapping reads only this cache.
     */
    public void refreshMatrixValues() {
        this.imageMatrix.getValues(this.matrixValues);
    }

    /**
     * Paints canvasBitmap again: the gray copy, then each stroke in SplashLayout.history as
     * ACTION_UP drew it.
     */
    public void redrawHistory(SplashLayout layout) {
        // Starts from a fresh grayscale of the original, so strokes removed from history disappear
        // from the image.
        this.bitmapCanvas.drawBitmap(layout.makeGrayscale(SplashLayout.originalBitmap), 0.0f, 0.0f, null);
        for (Object item : SplashLayout.history) {
            BrushStroke stroke = (BrushStroke) item;
            Path path = new Path();
            // Every stored stroke has at least its touch-down point, which get(0) relies on.
            path.moveTo(stroke.points.get(0).x, stroke.points.get(0).y);
            for (int i = 1; i < stroke.points.size(); i++) {
                path.lineTo(stroke.points.get(i).x, stroke.points.get(i).y);
            }
            // The copy keeps the round cap, join and stroke style; the new shader has an identity
            // local matrix, matching the stroke's bitmap-space points.
            Paint paint = new Paint(this.brushPaint);
            paint.setAlpha(stroke.alpha);
            paint.setStrokeWidth(stroke.brushWidth);
            paint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
            paint.setShader(new BitmapShader(stroke.source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            this.bitmapCanvas.drawPath(path, paint);
        }
        this.invalidate();
    }

    public void onDraw(Canvas canvas) {
        // Reads imageMatrix directly rather than matrixValues, so the clip follows pans not yet
        // copied into the cache.
        float[] arrf = new float[9];
        this.imageMatrix.getValues(arrf);
        int n = (int)arrf[2];
        int n2 = (int)arrf[5];
        // The image is drawn before the clip, so the clip below limits only the stroke preview and
        // cursor. It covers the image's on-screen rectangle with top and bottom cut to the view;
        // e.g. top offset -200 with zoomed height 3000 in a 1920 view clips y to 0..1920.
        super.onDraw(canvas);
        if (n2 < 0) {
            canvas.clipRect((float)n, 0.0f, (float)n + this.imageWidth * this.zoomScale, (float)this.viewHeight < (float)n2 + this.imageHeight * this.zoomScale ? (float)this.viewHeight : (float)n2 + this.imageHeight * this.zoomScale);
        } else {
            float f = this.imageHeight * this.zoomScale;
            float f2 = this.viewHeight;
            canvas.clipRect((float)n, (float)n2, (float)n + this.imageWidth * this.zoomScale, f2 > (float)n2 + f ? (float)n2 + this.imageHeight * this.zoomScale : (float)this.viewHeight);
        }
        // The preview uses the screen-scaled brushPaint, whose shader follows imageMatrix, so the
        // stroke shows the source colors at their displayed position.
        if (this.isDrawing) {
            canvas.drawPath(this.strokePath, this.brushPaint);
            canvas.drawPath(this.cursorPath, this.outlinePaint);
        }
    }

    /**
     * Sizes the view once. A zero width or height returns without setting sizeInitialized, so a
     * later pass retries; the first non-zero size fits the image only while zoom is still 1.
     */
    public void onMeasure(int n, int n2) {
        super.onMeasure(n, n2);
        if (!this.sizeInitialized) {
            this.viewWidth = MeasureSpec.getSize(n);
            this.viewHeight = MeasureSpec.getSize(n2);
            if (this.lastSize != this.viewWidth || this.lastSize != this.viewHeight) {
                if (this.viewWidth == 0) return;
                if (this.viewHeight == 0) return;
                this.lastSize = this.viewHeight;
                if (this.zoomScale == 1.0f) {
                    this.fitToView();
                }
                this.sizeInitialized = true;
            }
        }
    }

    public void onSizeChanged(int n, int n2, int n3, int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        // Runs on every size change and needs brushPaint to exist already.
        this.updateBrushScale();
    }

    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float f = scaleGestureDetector.getScaleFactor();
            float f2 = SplashView.this.zoomScale;
            SplashView.this.zoomScale = SplashView.this.zoomScale * f;
            // Caps the zoom and recomputes the factor to land exactly on maxScale; for example,
            // zoom 4 times 1.5 = 6 becomes 5, with factor 5 / 4 = 1.25.
            if (SplashView.this.zoomScale > SplashView.this.maxScale) {
                SplashView.this.zoomScale = SplashView.this.maxScale;
                f = SplashView.this.maxScale / f2;
            }
            // Zoom around the gesture focus only when the image overflows the view in both directions
            if ((SplashView.this.imageWidth * SplashView.this.zoomScale > (float) SplashView.this.viewWidth) && (SplashView.this.imageHeight * SplashView.this.zoomScale > (float) SplashView.this.viewHeight)) {
                SplashView.this.imageMatrix.postScale(f, f, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            } else {
                SplashView.this.imageMatrix.postScale(f, f, SplashView.this.viewWidth / 2, SplashView.this.viewHeight / 2);
            }
            // Keeps the touch mapping in step with the new scale.
            SplashView.this.imageMatrix.getValues(SplashView.this.matrixValues);
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            if (SplashView.this.gestureMode == 1 || SplashView.this.gestureMode == 3) {
                SplashView.this.gestureMode = 3;
            } else {
                SplashView.this.gestureMode = 2;
            }
            // Cancels the stroke in progress; ACTION_UP commits only while isDrawing, so its
            // points are dropped and its paths reset there.
            SplashView.this.isDrawing = false;
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            // Dividing by zoomScale keeps the on-screen size fixed, since brushScale includes
            // zoomScale. For example, progress 90 at zoom 2 gives 50 bitmap px, which previews the
            // same as 100 at zoom 1.
            SplashView.this.brushWidth = (float) (SplashLayout.sizeSeekBar.getProgress() + 10) / SplashView.this.zoomScale;
            SplashView.this.updateBrushScale();
        }
    }

}
