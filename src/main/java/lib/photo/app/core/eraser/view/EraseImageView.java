/*
 * Touches are mapped from screen to bitmap coordinates through the inverse image matrix and turned
 * into paths or a seed point, which apply paints onto workBitmap through workCanvas. Erase and
 * restore strokes are painted piece by piece while the finger moves and recorded whole when it
 * lifts. A lasso loop waits in pendingLasso until setInsideCut chooses the side. Auto erase copies
 * the pixels on the UI thread and flood-fills them in an AsyncTask. paths, pathOptions and
 * historyIndex are shared by all tools, and redrawHistory replays entries 0 to historyIndex on a
 * fresh copy of baseBitmap, so moving through history means changing historyIndex and then calling
 * it.
 */
package lib.photo.app.core.eraser.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker eraser's canvas. It shows a working copy of baseBitmap and changes it by finger:
 * erase and restore brushes (drawn offset from the finger), auto erase of the touched colour
 * region, and lasso cuts that remove the inside or the outside of a drawn loop. Every change is a
 * history entry (a path in bitmap coordinates and its options) replayed on baseBitmap for undo
 * and redo.
 */
public class EraseImageView extends ImageView {
    /**
     * Tool codes held in mode and copied into each PathOption.mode; with MODE_ZOOM, onTouchEvent
     * returns false for every touch.
     */
    public static final int MODE_ZOOM = 0;
    public static final int MODE_ERASE = 1;
    public static final int MODE_AUTO = 2;
    public static final int MODE_LASSO = 3;
    public static final int MODE_RESTORE = 4;

    /**
     * Reports how many steps can be undone and redone.
     */
    public interface HistoryListener {
        /**
         * For undo, count is the number of entries up to and including historyIndex; addHistory
         * always reports redo as (false, 0).
         */
        void onUndoChanged(boolean enabled, int count);

        void onRedoChanged(boolean enabled, int count);
    }

    /**
     * Settings of one history entry; its path sits at the same index in paths.
     */
    public static class PathOption {
        /**
         * width is the stroke width in bitmap pixels for erase and restore, inside picks the lasso
         * side, and color, threshold and point drive an auto erase.
         */
        public int mode;
        public float width;
        public boolean inside;
        public int color;
        public int threshold;
        public PointF point;

        public PathOption(int mode) {
            this.mode = mode;
        }
    }

    /**
     * Static, so it holds the colour of the most recent auto erase started by any instance.
     */
    public static int autoEraseColor;

    /**
     * This class never draws into baseBitmap: restore strokes sample it and every resetWork starts
     * again from it.
     */
    public Bitmap baseBitmap;
    public Bitmap workBitmap;
    public Canvas workCanvas;
    /**
     * paths and pathOptions are parallel lists; historyIndex is the last applied entry, -1 when
     * none is applied, and entries after it form the redo tail.
     */
    public List<Path> paths = new ArrayList<>();
    public List<PathOption> pathOptions = new ArrayList<>();
    public int historyIndex = -1;
    public HistoryListener historyListener;
    /**
     * drawingPath shows the brush outline; taskRunning blocks a second auto erase until the first
     * finishes.
     */
    public boolean drawingPath;
    public boolean taskRunning;
    public PointF autoErasePoint;
    public ProgressDialog progressDialog;

    public int mode = MODE_ERASE;
    public boolean selectionEnabled = true;
    public boolean insideCut;
    /**
     * Added to the touch y before mapping, so with a positive value the brush acts that many
     * screen pixels below the finger.
     */
    public int offset;
    /**
     * radius is in screen pixels, and strokeOption turns it into a bitmap stroke width; threshold
     * is the per-channel colour tolerance of auto erase.
     */
    public int radius = 22;
    public int threshold = 30;

    // The stroke being drawn (bitmap coordinates), a finished lasso waiting for its side, and the
    // brush centre on screen.
    private Path livePath;
    private Path pendingLasso;
    /**
     * Previous bitmap point of the live stroke, the start of the next piece painted on
     * ACTION_MOVE.
     */
    private final PointF lastPoint = new PointF();
    private final PointF brushPoint = new PointF();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The bitmap becomes baseBitmap as it is; resetWork supplies the mutable copy that is edited
     * and shown.
     */
    public EraseImageView(Context context, Bitmap bitmap) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        baseBitmap = bitmap;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{10f, 6f}, 0f));
        resetWork();
    }

    // A fresh working copy of baseBitmap on screen.
    private void resetWork() {
        // The copy must be mutable for workCanvas to draw into it, and ARGB_8888 keeps the alpha
        // that CLEAR writes.
        workBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        workCanvas = new Canvas(workBitmap);
        setImageBitmap(workBitmap);
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // Dropping both paths keeps a half-drawn stroke or unresolved loop from being finished
        // under another tool.
        pendingLasso = null;
        livePath = null;
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Picks the side of the last lasso loop: true removes its inside, false its outside.
     */
    public void setInsideCut(boolean inside) {
        // insideCut is stored even when nothing is pending; only a pending loop is cut and
        // recorded.
        insideCut = inside;
        if (pendingLasso != null) {
            PathOption option = new PathOption(MODE_LASSO);
            option.inside = inside;
            apply(pendingLasso, option);
            addHistory(pendingLasso, option);
            pendingLasso = null;
            invalidate();
        }
    }

    public Bitmap getFinalBitmap() {
        // A copy is returned, so later edits on the view do not alter it.
        return workBitmap == null ? null : workBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Rebuilds the picture from baseBitmap and the history entries up to historyIndex.
     */
    public void redrawHistory() {
        // Starting from a new copy keeps the replay from stacking on the current picture; the size
        // check also guards a historyIndex past the end of the list.
        resetWork();
        for (int i = 0; i <= historyIndex && i < paths.size(); i++) {
            apply(paths.get(i), pathOptions.get(i));
        }
        invalidate();
    }

    // Drops the undone tail, records the entry and tells the listener.
    private void addHistory(Path path, PathOption option) {
        // Example: with 5 entries and historyIndex 2 after two undos, entries 4 and 3 are removed
        // and the new entry becomes index 3.
        while (paths.size() > historyIndex + 1) {
            paths.remove(paths.size() - 1);
            pathOptions.remove(pathOptions.size() - 1);
        }
        paths.add(path);
        pathOptions.add(option);
        historyIndex++;
        if (historyListener != null) {
            historyListener.onUndoChanged(true, historyIndex + 1);
            historyListener.onRedoChanged(false, 0);
        }
    }

    private void apply(Path path, PathOption option) {
        switch (option.mode) {
            case MODE_ERASE:
            case MODE_RESTORE:
                workCanvas.drawPath(path, brushPaint(option));
                break;
            case MODE_AUTO:
                int w = workBitmap.getWidth();
                // The flood fill is rerun on the current pixels, so replayed auto entries depend
                // on every earlier entry being applied first.
                int h = workBitmap.getHeight();
                int[] pixels = new int[w * h];
                workBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                floodErase(pixels, w, h, option);
                workBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                break;
            case MODE_LASSO:
                // Working on a copy keeps close() from changing the stored path; WINDING clears
                // the inside of the loop, INVERSE_WINDING everything outside it.
                Path loop = new Path(path);
                loop.close();
                loop.setFillType(option.inside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
                Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
                fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                workCanvas.drawPath(loop, fill);
                break;
            default:
                break;
        }
    }

    // Erasing clears along the path; restoring copies baseBitmap back along it.
    private Paint brushPaint(PathOption option) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(option.width);
        if (option.mode == MODE_ERASE) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            // With no shader matrix, each base pixel lands on the same coordinates, and SRC
            // replaces colour and alpha, so restored spots match baseBitmap exactly.
            paint.setShader(new BitmapShader(baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        return paint;
    }

    /**
     * Clears the region of visible pixels connected to the option's point whose colour lies
     * within its threshold of the option's colour.
     */
    static void floodErase(int[] pixels, int w, int h, PathOption option) {
        int sx = (int) option.point.x;
        int sy = (int) option.point.y;
        if (sx < 0 || sy < 0 || sx >= w || sy >= h) {
            return;
        }
        // A squared colour distance against 3·t², i.e. an average difference of t per channel:
        // threshold 30 gives a limit of 2700, a distance of about 52.
        int limit = option.threshold * option.threshold * 3;
        // Each index is queued once at most because seen is set on enqueue, so a queue of w·h
        // entries cannot overflow.
        int[] queue = new int[w * h];
        boolean[] seen = new boolean[w * h];
        int head = 0;
        int tail = 0;
        queue[tail++] = sy * w + sx;
        seen[sy * w + sx] = true;
        while (head < tail) {
            int i = queue[head++];
            int c = pixels[i];
            int dr = Color.red(c) - Color.red(option.color);
            int dg = Color.green(c) - Color.green(option.color);
            int db = Color.blue(c) - Color.blue(option.color);
            // A failing pixel is left as it is and stops the spread; being marked seen, it is not
            // tested again from another neighbour.
            if (Color.alpha(c) == 0 || dr * dr + dg * dg + db * db > limit) {
                continue;
            }
            pixels[i] = Color.TRANSPARENT;
            int x = i % w;
            int y = i / w;
            // Four neighbours, -1 marking one off the edge; the x checks stop i-1 and i+1 from
            // wrapping onto the previous or next row.
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n]) {
                    seen[n] = true;
                    queue[tail++] = n;
                }
            }
        }
    }

    // Screen point to bitmap point through the image matrix.
    private PointF toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    private float bitmapScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // MSCALE_X serves as the screen-per-bitmap-pixel scale; a zero falls back to 1 so
        // strokeOption never divides by zero.
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!selectionEnabled || mode == MODE_ZOOM || workBitmap == null) {
            // Returning false on ACTION_DOWN leaves the gesture to other handlers, which is how
            // zoom mode gets its touches.
            return false;
        }
        float x = event.getX();
        // The offset moves both the brush outline and the bitmap point, so the circle shows where
        // the stroke lands.
        float y = event.getY() + offset;
        PointF point = toBitmap(x, y);
        brushPoint.set(x, y);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == MODE_AUTO) {
                    // Auto erase acts on the down event alone; without a livePath the later move
                    // and up events of the gesture do nothing.
                    startAutoErase(point);
                    return true;
                }
                livePath = new Path();
                livePath.moveTo(point.x, point.y);
                lastPoint.set(point);
                // Starting any new stroke drops a lasso loop whose side was never chosen.
                pendingLasso = null;
                drawingPath = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (livePath == null) {
                    break;
                }
                livePath.lineTo(point.x, point.y);
                // A lasso only gathers points here; nothing is cut until setInsideCut.
                if (mode == MODE_ERASE || mode == MODE_RESTORE) {
                    // The live stroke goes on piece by piece; history keeps the whole path.
                    Path piece = new Path();
                    piece.moveTo(lastPoint.x, lastPoint.y);
                    piece.lineTo(point.x, point.y);
                    apply(piece, strokeOption());
                }
                lastPoint.set(point);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (livePath == null) {
                    break;
                }
                if (mode == MODE_ERASE || mode == MODE_RESTORE) {
                    PathOption option = strokeOption();
                    // Painting the whole path over the pieces already drawn changes nothing for
                    // CLEAR or SRC and makes the picture match what redrawHistory will replay.
                    apply(livePath, option);
                    addHistory(livePath, option);
                } else if (mode == MODE_LASSO) {
                    // The loop stays drawn dashed in onDraw while it waits for setInsideCut.
                    pendingLasso = livePath;
                }
                livePath = null;
                drawingPath = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private PathOption strokeOption() {
        PathOption option = new PathOption(mode);
        // Screen diameter over the screen scale gives the bitmap width: radius 22 at scale 0.5
        // gives 88 bitmap pixels.
        option.width = radius * 2f / bitmapScale();
        return option;
    }

    private void startAutoErase(PointF point) {
        int x = (int) point.x;
        int y = (int) point.y;
        // One auto erase at a time, and taps outside the bitmap are ignored.
        if (taskRunning || x < 0 || y < 0 || x >= workBitmap.getWidth() || y >= workBitmap.getHeight()) {
            return;
        }
        int color = workBitmap.getPixel(x, y);
        // A transparent seed would stop floodErase at once, so no task or history entry is made
        // for it.
        if (Color.alpha(color) == 0) {
            return;
        }
        autoErasePoint = new PointF(x, y);
        autoEraseColor = color;
        taskRunning = true;
        new AutoEraseTask(color).execute();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawingPath && (mode == MODE_ERASE || mode == MODE_RESTORE)) {
            // Drawn in screen coordinates with the screen radius, matching the stroke width after
            // the image scale.
            canvas.drawCircle(brushPoint.x, brushPoint.y, radius, outlinePaint);
        }
        // The live loop while a lasso is being drawn, otherwise the pending one, mapped from
        // bitmap to screen by the image matrix.
        Path loop = livePath != null && mode == MODE_LASSO ? livePath : pendingLasso;
        if (loop != null) {
            Path shown = new Path(loop);
            shown.transform(getImageMatrix());
            canvas.drawPath(shown, outlinePaint);
        }
    }

    /**
     * Auto erase at autoErasePoint with the current threshold. A rerun at the same point (a new
     * threshold) replaces the previous auto entry instead of adding one.
     */
    public class AutoEraseTask extends AsyncTask<Void, Void, int[]> {
        private final PathOption option;
        private int width;
        private int height;
        private int[] pixels;

        public AutoEraseTask(int color) {
            option = new PathOption(MODE_AUTO);
            option.color = color;
            option.threshold = threshold;
            option.point = new PointF(autoErasePoint.x, autoErasePoint.y);
        }

        @Override
        protected void onPreExecute() {
            // A rerun at the same point steps back past the earlier auto entry and rebuilds, so
            // the new threshold starts from the picture before it.
            if (historyIndex >= 0 && historyIndex < pathOptions.size()) {
                PathOption last = pathOptions.get(historyIndex);
                if (last.mode == MODE_AUTO && last.point.equals(option.point)) {
                    historyIndex--;
                    redrawHistory();
                }
            }
            // The pixels are read on the UI thread after any rebuild, so the background step only
            // works on this array.
            width = workBitmap.getWidth();
            height = workBitmap.getHeight();
            pixels = new int[width * height];
            workBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected int[] doInBackground(Void... voids) {
            // Runs off the UI thread and touches neither workBitmap nor the history lists.
            floodErase(pixels, width, height, option);
            return pixels;
        }

        @Override
        protected void onPostExecute(int[] result) {
            workBitmap.setPixels(result, 0, width, 0, 0, width, height);
            // An empty Path is recorded because apply replays auto entries from option.point, not
            // from the path.
            addHistory(new Path(), option);
            // Cleared only after the result is written and recorded, so the next tap cannot start
            // on stale pixels.
            taskRunning = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            invalidate();
        }
    }
}
