package app.ui.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Brush layer over the photo. Strokes are kept as paths with their paints: draw mode 1 paints in
 * the brush colour, 2 is the magic brush (a glowing neon line), 3 paints a rainbow line; the
 * eraser rubs out strokes already drawn. drawOnBitmap puts the strokes onto a copy of a bitmap.
 */
public class BrushDrawView extends View {

    /**
     * One stroke: its path and the paint it is drawn with.
     */
    public static class MosaicStroke {
        public Path path;
        public Paint paint;

        public MosaicStroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Drawn in list order. Later strokes cover earlier ones, and an eraser stroke clears only
     * strokes listed before it.
     */
    public List<MosaicStroke> paths = new ArrayList<>();
    /**
     * 1 colour, 2 magic, 3 rainbow. Any other value draws like 1.
     */
    public int drawMode = 1;
    public int brushColor = Color.RED;
    public float brushSize = 25;
    public float eraserSize = 20;
    /** 0-255, for the paint and rainbow brushes. */
    public int paintOpacity = 255;
    /** 0-255, for the magic brush. */
    public int magicOpacity = 255;
    /**
     * Stays on until a colour, mode or size change. setEraserSize does not turn it off.
     */
    public boolean eraser;
    public boolean drawingEnabled;

    private Path currentPath;
    private float lastX;
    private float lastY;

    public BrushDrawView(Context context) {
        this(context, null);
    }

    public BrushDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The eraser clears pixels of the layer, which needs a layer of its own.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBrushColor(int color) {
        brushColor = color;
        eraser = false;
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
        eraser = false;
    }

    public void setBrushSize(float size) {
        brushSize = size;
        eraser = false;
    }

    public void setEraserSize(float size) {
        eraserSize = size;
    }

    public void setPaintOpacity(int alpha) {
        paintOpacity = alpha;
    }

    public void setMagicOpacity(int alpha) {
        magicOpacity = alpha;
    }

    public void enableEraser() {
        eraser = true;
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
        // The view stays visible while strokes exist, so turning drawing off keeps them shown. It
        // is GONE only with no strokes.
        setVisibility(enabled || !paths.isEmpty() ? VISIBLE : GONE);
    }

    public void clear() {
        paths.clear();
        // Dropping the path stops a later MOVE from extending a removed stroke.
        currentPath = null;
        invalidate();
    }

    /** The paint for a new stroke, from the current mode and settings. */
    public Paint newPaint() {
        // Each stroke gets its own Paint, so later changes to the settings leave drawn strokes
        // alone.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (eraser) {
            paint.setStrokeWidth(eraserSize);
            // CLEAR zeroes the pixels under the stroke.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return paint;
        }
        paint.setStrokeWidth(brushSize);
        if (drawMode == 2) {
            // Neon: the colour glows around the line.
            paint.setColor(brushColor);
            // setAlpha comes after setColor because setColor also replaces the alpha.
            paint.setAlpha(magicOpacity);
            // The glow radius is half the brush width, at least 1: a size of 25 gives 12.5.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1, brushSize / 2), BlurMaskFilter.Blur.SOLID));
        } else if (drawMode == 3) {
            // The gradient spans the view width and mirrors past it. getWidth is 0 before layout,
            // hence the minimum of 1.
            int w = Math.max(1, getWidth());
            paint.setShader(new LinearGradient(0, 0, w, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                    Color.CYAN, Color.BLUE, Color.MAGENTA}, null, Shader.TileMode.MIRROR));
            // The alpha applies on top of the shader colours.
            paint.setAlpha(paintOpacity);
        } else {
            paint.setColor(brushColor);
            paint.setAlpha(paintOpacity);
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A dot for a tap without a move.
                currentPath.lineTo(x + 0.1f, y);
                // The stroke is listed at once, so it shows while drawing. Its paint is fixed from
                // this moment.
                paths.add(new MosaicStroke(currentPath, newPaint()));
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Curves through the previous point to the midpoint of the previous and
                    // current points. With last (0,0) and now (10,0) the segment ends at (5,0).
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    // Finishes the last half segment up to where the finger lifted.
                    currentPath.lineTo(x, y);
                }
                currentPath = null;
                break;
            default:
                // Other actions are consumed without touching the path or the last point.
                return true;
        }
        // Kept as the control point for the next MOVE.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawStrokes(canvas);
    }

    private void drawStrokes(Canvas canvas) {
        // Drawing into a separate layer keeps the eraser's clearing to the strokes alone.
        int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        for (MosaicStroke stroke : paths) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(layer);
    }

    /**
     * A copy of the bitmap with the strokes on it; the view's area is scaled to the bitmap.
     */
    public Bitmap drawOnBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Always a new mutable copy. The input bitmap is never changed.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // With no strokes, or a size of 0 that the scale below would divide by, the plain copy is
        // returned.
        if (paths.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return result;
        }
        // Strokes go onto their own bitmap first, so eraser strokes clear stroke pixels and not
        // the photo.
        Bitmap strokes = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas strokeCanvas = new Canvas(strokes);
        // A 1080x1080 view drawn onto a 3000x3000 bitmap scales by about 2.78, and stroke widths
        // grow with it.
        strokeCanvas.scale(result.getWidth() / (float) getWidth(), result.getHeight() / (float) getHeight());
        for (MosaicStroke stroke : paths) {
            strokeCanvas.drawPath(stroke.path, stroke.paint);
        }
        new Canvas(result).drawBitmap(strokes, 0, 0, null);
        strokes.recycle();
        return result;
    }
}
