/*
 * An ImageView that lets the user paint or erase soft strokes over its image with a finger. A
 * touch down starts a path, each move extends it with a smoothed curve, and lifting the finger
 * freezes it into a MosaicStroke that holds its own copy of the paint in use, pushed onto paths
 * and history. onDraw repaints every frozen stroke, then the live path, then an accent-coloured
 * circle cursor while showCursor is set. brushItem.effectType decides between the eraser paint
 * (types 1 to 19) and the brush paint, so setColoredItems must be called before the view is drawn
 * or touched.
 */
package com.cyraria.photoeditorproapp.polishapp.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import util.bitmap.BitmapProcessor;
import app.ui.adapter.ColoredAdapter;
import app.ui.brush.BrushDrawView.MosaicStroke;

import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.Stack;

public class ColoredView extends ImageView {
    public Paint brushPaint;
    public Paint eraserPaint;
    public ColoredAdapter.ColorItem brushItem;


    /**
     * Stroke width in pixels for both paints and the diameter of the cursor circle.
     */
    public int brushSize = 65;

    public Paint cursorPaint;
    public Path currentPath;

    /**
     * Gets each frozen stroke at the same moment as paths, though only paths is drawn here.
     */
    public Stack<MosaicStroke> history = new Stack<MosaicStroke>();

    public Stack<MosaicStroke> paths = new Stack<MosaicStroke>();

    /**
     * Emptied at the start of every new stroke, so drawing something new drops anything that was
     * waiting to be redone.
     */
    public Stack<MosaicStroke> redoStack = new Stack<MosaicStroke>();


    /**
     * Previous touch point, used as the control point of the next curve segment.
     */
    public float lastX;
    public float lastY;

    /**
     * Centre of the cursor circle, updated on every touch event.
     */
    public float touchX;
    public float touchY;
    public boolean showCursor = false;


    public ColoredView(Context context) {
        super(context);
        initPaints();
    }

    public ColoredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        // The second call replaces the first, so the view ends up rendering through a software
        // layer, where the blur mask filter on the eraser is applied.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(brushSize);
        // DST_OUT removes what lies under the stroke instead of adding colour, and the 15 px blur
        // feathers the edge of the erased band.
        eraserPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // This replaces the FILL style set above; both paints stroke the path outline at brushSize
        // width.
        eraserPaint.setStyle(Paint.Style.STROKE);

        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        brushPaint.setStyle(Paint.Style.STROKE);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setDither(true);
        cursorPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        // The cursor ring is 2 dp wide, converted to pixels for the current screen.
        cursorPaint.setStrokeWidth(BitmapProcessor.dpToPx(getContext(), 2));
        cursorPaint.setStyle(Paint.Style.STROKE);

        currentPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Strokes are replayed oldest first, each with the paint copy it was frozen with, so later
        // strokes cover or erase earlier ones.
        for (MosaicStroke mosaicStroke : paths) {
            canvas.drawPath(mosaicStroke.path, mosaicStroke.paint);
        }

        // effect types 1 to 19 erase, everything else paints with the brush
        switch (brushItem.effectType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                canvas.drawPath(currentPath, eraserPaint);
                break;
            default:
                canvas.drawPath(currentPath, brushPaint);
                break;
        }


        if (showCursor)
            canvas.drawCircle(touchX, touchY, brushSize / 2, cursorPaint);

    }


    public synchronized void smoothLineTo(float x, float y) {
        // The last touch point becomes the control point and the curve ends halfway to the new
        // point. From (0,0), a move to (10,20) adds a curve to (5,10), and the next segment then
        // starts from (10,20) as control, which rounds off corners between samples.
        currentPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        lastX = x;
        lastY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float eventX = event.getX();
        float eventY = event.getY();
        touchX = eventX;
        touchY = eventY;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showCursor = true;
                lastX = eventX;
                lastY = eventY;
                touchX = eventX;
                touchY = eventY;

                redoStack.clear();
                // The path is cleared and restarted at the finger, so nothing from an earlier
                // gesture is carried over.
                currentPath.reset();
                currentPath.moveTo(lastX, lastY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                smoothLineTo(eventX, eventY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // commitPath repaints the view itself, so no invalidate is needed here.
                commitPath();
                return true;
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }


    /**
     * The live Path object is handed to the stroke and currentPath is replaced with a new one;
     * reusing it would let the next reset in ACTION_DOWN wipe the stroke just saved.
     */
    public void commitPath() {
        showCursor = false;
        MosaicStroke mosaicStroke;
        switch (brushItem.effectType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                // Each stroke keeps a copy of the paint it was drawn with, so later size or brush
                // changes leave finished strokes as they are.
                mosaicStroke = new MosaicStroke(currentPath, new Paint(eraserPaint));
                break;
            default:
                mosaicStroke = new MosaicStroke(currentPath, new Paint(brushPaint));
                break;
        }

        paths.push(mosaicStroke);
        history.push(mosaicStroke);
        currentPath = new Path();
        invalidate();
    }

    /**
     * Only the live paints change, so strokes already frozen keep their width. The cursor is shown
     * at the view's centre as a size preview until the next touch lift.
     */
    public void setBrushBitmapSize(int size) {
        this.brushSize = size;
        eraserPaint.setStrokeWidth(size);
        brushPaint.setStrokeWidth(size);
        showCursor = true;
        touchX = getWidth() / 2;
        touchY = getHeight() / 2;
        invalidate();
    }

    public void setColoredItems(ColoredAdapter.ColorItem colorItem) {
        this.brushItem = colorItem;

        // Only type 20 gets a tiled shader, decoded from the resource id in colorItem.variant.
        // Other types paint without one.
        if (brushItem.effectType == 20)
            brushPaint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), colorItem.variant), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        else
            brushPaint.setShader(null);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }
}
