package com.cyraria.photoeditorproapp.polishapp.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

import app.ui.brush.BrushDrawView;
import sticker.view.StickerView;

/**
 * The editor's photo: shows the current bitmap (through the CGE view, which can preview a
 * filter), keeps every applied bitmap in a history for undo and redo, hosts the brush layer over
 * the photo and, as a sticker view, the stickers over both. It measures itself to the photo's aspect
 * ratio inside the room it is given, so the brush layer covers exactly the photo. Under the CGE
 * view lies the photo as first opened, which shows while the CGE view is hidden (compare).
 */
public class PhotoView extends StickerView {

    public ImageGLSurfaceView imageGLSurfaceView;
    public ImageView originalView;
    public BrushDrawView brushDrawingView, brushView, renderer;
    public List<Bitmap> history = new ArrayList<>();
    /** Index in history of the bitmap shown; -1 before the first one. */
    public int historyIndex = -1;
    public Bitmap currentBitmap;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalView = new ImageView(context);
        addView(originalView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageGLSurfaceView = new ImageGLSurfaceView(context);
        addView(imageGLSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One BrushDrawView is reachable under three field names.
        brushDrawingView = brushView = renderer = new BrushDrawView(context);
        // The brush layer starts hidden.
        brushDrawingView.setVisibility(GONE);
        addView(brushDrawingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows a new edit of the photo and records it; a redo tail is dropped. */
    public void setImageSource(Bitmap bitmap) {
        // Drops the redo tail. With 4 bitmaps and index 1, entries 3 and 2 go, and the new bitmap
        // becomes index 2.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(bitmap);
        historyIndex = history.size() - 1;
        setImageSourceUndoRedo(bitmap);
    }

    /** Shows a bitmap from the history without recording it. */
    public void setImageSourceUndoRedo(Bitmap bitmap) {
        currentBitmap = bitmap;
        // Once any history exists, the compare view always shows entry 0, the first bitmap
        // recorded.
        originalView.setImageBitmap(history.isEmpty() ? bitmap : history.get(0));
        imageGLSurfaceView.setImageBitmap(bitmap);
        // onMeasure depends on the current bitmap's aspect ratio, so a new bitmap needs a new
        // measure.
        requestLayout();
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return imageGLSurfaceView;
    }

    /** Previews a CGE filter over the current bitmap. */
    public void setFilterEffect(String config) {
        imageGLSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        imageGLSurfaceView.setFilterIntensity(intensity);
    }

    public void setBrushDrawingMode(boolean on) {
        brushDrawingView.setDrawingEnabled(on);
    }

    /** Back to the default brush: no strokes, first colour, size 25, full opacity, no eraser. */
    public void resetBrushState() {
        brushDrawingView.clear();
        brushDrawingView.setBrushSize(25);
        brushDrawingView.setEraserSize(20);
        brushDrawingView.setPaintOpacity(255);
        brushDrawingView.setMagicOpacity(255);
    }

    public void enableEraser() {
        brushDrawingView.enableEraser();
    }

    public void setBrushSize(int size) {
        brushDrawingView.setBrushSize(size);
    }

    public void setEraserSize(int size) {
        brushDrawingView.setEraserSize(size);
    }

    public void clearDrawing() {
        brushDrawingView.clear();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED spec has no size to fit into, and without a bitmap there is no ratio, so
        // both fall back to the default measure.
        if (currentBitmap != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int maxW = MeasureSpec.getSize(widthMeasureSpec);
            int maxH = MeasureSpec.getSize(heightMeasureSpec);
            // For a 1200x800 photo the ratio is 1.5. In 1080x1920 this gives 1080x720; in 1080x600
            // the height caps at 600 and the width becomes 900.
            float ratio = currentBitmap.getWidth() / (float) currentBitmap.getHeight();
            int w = maxW;
            int h = Math.round(w / ratio);
            if (h > maxH) {
                h = maxH;
                w = Math.round(h * ratio);
            }
            // EXACTLY passes the photo's size on to the MATCH_PARENT children, so every layer
            // covers just the photo.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
