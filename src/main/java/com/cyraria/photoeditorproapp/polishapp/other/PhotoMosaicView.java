/*
 * Lets brush strokes rub out the photo drawn by this ImageView. A touch gesture builds a smoothed
 * path in drawPath, which is drawn live with erasePaint. On release the path and a copy of
 * erasePaint become a MosaicStroke, pushed onto both paths and undoStack. onDraw draws the image,
 * replays every stroke in paths in push order, then the live path, then a cursor circle while
 * isDrawing is set. The view uses a software layer, so DST_OUT clears pixels of its own drawing
 * and leaves the view transparent there. setBrushBitmapSize changes the width used by strokes
 * started afterwards.
 */
package com.cyraria.photoeditorproapp.polishapp.other;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.Stack;

import app.ui.adapter.MosaicAdapter;
import app.ui.brush.BrushDrawView.MosaicStroke;
import util.bitmap.BitmapProcessor;

/**
 * The photo over the mosaic layer: brush strokes rub the photo out (DST_OUT) so the mosaic style
 * under it shows through. Finished strokes are kept in paths and undoStack; undone ones in
 * redoStack.
 */
public class PhotoMosaicView extends ImageView {
    /**
     * Blurred DST_OUT stroke paint; its width follows strokeWidth, and each finished stroke stores
     * its own copy of it.
     */
    public Paint erasePaint;
    public Paint drawPaint;
    public Paint cursorPaint;
    public Path drawPath;
    /**
     * Stroke diameter in px; the cursor circle uses half of it as radius, so 50 gives a 25 px
     * circle.
     */
    public int strokeWidth = 50;
    /**
     * Set on ACTION_DOWN or by a size change, cleared on ACTION_UP; while set, onDraw draws the
     * cursor circle.
     */
    public boolean isDrawing;
    public MosaicAdapter.MosaicItem mosaicItem;

    /**
     * What onDraw replays, oldest first; each stroke pushed here is also pushed onto undoStack.
     */
    public Stack<MosaicStroke> paths = new Stack<>();
    public Stack<MosaicStroke> undoStack = new Stack<>();
    public Stack<MosaicStroke> redoStack = new Stack<>();

    /**
     * Previous touch point; the next ACTION_MOVE uses it as the control point of its curve.
     */
    public float lastX;
    public float lastY;
    /**
     * Centre of the cursor circle, updated on every touch event whatever the action.
     */
    public float touchX;
    public float touchY;

    public PhotoMosaicView(Context context) {
        super(context);
        initPaints();
    }

    public PhotoMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // BlurMaskFilter and DST_OUT need the software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(strokeWidth);
        // A 15 px blur softens the stroke's edge, so the erased area fades out instead of ending
        // in a hard cut.
        erasePaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        // DST_OUT removes the photo where the stroke lands, as much as the stroke's alpha, so the
        // blurred edge erases only partly.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        erasePaint.setStyle(Paint.Style.STROKE);

        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(strokeWidth);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        drawPaint.setStyle(Paint.Style.STROKE);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        cursorPaint.setStrokeWidth(BitmapProcessor.dpToPx(getContext(), 2));
        cursorPaint.setStyle(Paint.Style.STROKE);

        // The stroke in progress; ACTION_UP replaces it with a new Path.
        drawPath = new Path();
    }

    public void setMosaicItem(MosaicAdapter.MosaicItem item) {
        mosaicItem = item;
    }

    public void setBrushBitmapSize(int size) {
        strokeWidth = size;
        erasePaint.setStrokeWidth(size);
        drawPaint.setStrokeWidth(size);
        // shows the new size at the centre until the next stroke
        isDrawing = true;
        // Before layout getWidth() and getHeight() are 0, so the circle is placed at the view's
        // top-left corner.
        touchX = getWidth() / 2f;
        touchY = getHeight() / 2f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes come after super.onDraw, so each one erases the photo already drawn in this
        // layer.
        for (MosaicStroke stroke : paths) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        // Draws the stroke still in progress; after ACTION_UP this is a fresh, empty path.
        canvas.drawPath(drawPath, erasePaint);
        if (isDrawing) {
            // cursorPaint keeps the default SRC_OVER mode, so the outline is drawn over the photo
            // rather than erasing it.
            canvas.drawCircle(touchX, touchY, strokeWidth / 2f, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        touchX = x;
        touchY = y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrawing = true;
                // A new stroke drops everything undone, so those strokes cannot be redone after
                // new drawing.
                redoStack.clear();
                drawPath.reset();
                drawPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves towards the midpoint, using the last point as control: last (0,0), now
                // (10,4) gives an end at (5,2). The final half segment is added by lineTo on
                // ACTION_UP.
                drawPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                isDrawing = false;
                // each stroke keeps its own copy of the paint, so a later size change leaves it
                MosaicStroke stroke = new MosaicStroke(drawPath, new Paint(erasePaint));
                paths.push(stroke);
                undoStack.push(stroke);
                // A new object, not reset(), because the stroke just pushed holds this Path, and
                // the next ACTION_DOWN resets drawPath.
                drawPath = new Path();
                break;
        }
        invalidate();
        // Returning true for every action keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }
}
