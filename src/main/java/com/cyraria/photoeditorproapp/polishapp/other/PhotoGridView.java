/*
 * Draws a collage from a copy of a PhotoLayout. grids holds one PhotoEditState per filled area,
 * paired with the area of the same index, and relayout recomputes the areas from the view size and
 * collagePadding, then tells each cell its area changed. addPiece and updateLayout fill the areas,
 * replaceImage swaps the picture in the selected cell, and onDraw paints the cells with the corner
 * radius, then the optional lines and the selection frame. Touches go to the StickerView first;
 * only a gesture it refuses changes the selection, which is reported through the selected and
 * unselected listeners.
 */
package com.cyraria.photoeditorproapp.polishapp.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.ratio.AspectRatio;
import app.res.editor.grid.PhotoEditState;
import app.ui.view.grid.PhotoLayout;
import sticker.view.StickerView;

/**
 * The collage: one photo cell per area of its PhotoLayout, drawn with padding between them and
 * rounded corners, and the stickers over them. A tap on a cell selects it, a second tap on it or
 * a tap outside the cells lets it go.
 */
public class PhotoGridView extends StickerView {

    /**
     * Told about a selected (or let go) cell and its index.
     */
    public interface GridListener {
        /**
         * position is the cell's index in grids, found with indexOf.
         */
        void onGridChanged(PhotoEditState grid, int position);
    }

    public PhotoLayout photoLayout;
    public List<PhotoEditState> grids = new ArrayList<>();
    public List<Drawable> pieces = new ArrayList<>();
    /**
     * The framed cell and the one replaceImage changes; null means no cell is selected.
     */
    public PhotoEditState selectedPiece;
    /**
     * Holds the selection from before the last tap; it is the cell the unselected listener
     * receives.
     */
    public PhotoEditState prevHandlingPiece;
    public AspectRatio aspectRatio;
    public float collagePadding;
    public float collageRadian;
    public boolean needDrawLine;
    public boolean needDrawOuterLine;
    /**
     * When false, a down event that no sticker takes is refused, so the rest of that gesture never
     * reaches this view.
     */
    public boolean touchEnable = true;
    /**
     * Draw the frame round the selected cell.
     */
    public boolean showBorder = true;
    public int backgroundResourceMode;
    public int animateDuration;
    public int handleBarColor;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public GridListener selectedListener;
    public GridListener unselectedListener;
    /**
     * True while the gesture in progress belongs to the cells rather than to the stickers.
     */
    public boolean gridTouch;

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(4);
        selectedPaint.setColor(Color.BLUE);
    }

    /**
     * A new layout, with no photos yet.
     */
    public void setPhotoLayout(PhotoLayout layout) {
        // The old cells are dropped first, since their areas belong to the previous layout.
        release();
        // A copy is kept, so laying out its areas leaves the caller's layout untouched.
        photoLayout = layout.copy();
        relayout();
    }

    public PhotoLayout getPhotoLayout() {
        return photoLayout;
    }

    /**
     * Puts the same photos, in order and repeated if there are more areas, into a new layout.
     */
    public void updateLayout(PhotoLayout layout) {
        List<Drawable> current = new ArrayList<>();
        for (PhotoEditState grid : grids) {
            current.add(grid.drawable);
        }
        photoLayout = layout.copy();
        grids.clear();
        selectedPiece = null;
        prevHandlingPiece = null;
        relayout();
        // Two photos into a three-area layout give photos 0, 1, 0; three photos into a two-area
        // layout keep only the first two. The isEmpty check keeps i % size from dividing by zero.
        for (int i = 0; !current.isEmpty() && i < layout.getAreaCount(); i++) {
            grids.add(new PhotoEditState(current.get(i % current.size()), photoLayout.areas.get(i)));
        }
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        // Ignored before a layout is set or once every area has a photo, so with four areas a
        // fifth call does nothing.
        if (photoLayout == null || grids.size() >= photoLayout.getAreaCount()) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAntiAlias(true);
        drawable.setFilterBitmap(true);
        // The next free area is the one at index grids.size(), so photos fill areas in the order
        // they are added.
        grids.add(new PhotoEditState(drawable, photoLayout.areas.get(grids.size())));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /**
     * The selected cell shows bitmap from now on.
     */
    public void replaceImage(Bitmap bitmap, String path) {
        // Does nothing without a selected cell or with a null bitmap; path is not used.
        if (selectedPiece == null || bitmap == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAntiAlias(true);
        drawable.setFilterBitmap(true);
        selectedPiece.setDrawable(drawable);
        // fit runs after the drawable is swapped, so it works from the new picture.
        selectedPiece.fit();
        invalidate();
    }

    public List<PhotoEditState> getQueShotGrids() {
        return grids;
    }

    public PhotoEditState getQueShotGrid() {
        return selectedPiece;
    }

    public void setQueShotGrid(PhotoEditState grid) {
        selectedPiece = grid;
    }

    public void setPrevHandlingQueShotGrid(PhotoEditState grid) {
        prevHandlingPiece = grid;
    }

    public void setCollagePadding(float padding) {
        collagePadding = padding;
        // Padding moves the area rects and needs a full relayout, whereas the corner radius only
        // affects drawing, so invalidate is enough there.
        relayout();
    }

    public float getCollagePadding() {
        return collagePadding;
    }

    public void setCollageRadian(float radian) {
        collageRadian = radian;
        invalidate();
    }

    public float getCollageRadian() {
        return collageRadian;
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setNeedDrawLine(boolean draw) {
        // These setters only store the value; it shows at the next redraw.
        needDrawLine = draw;
    }

    public void setNeedDrawOuterLine(boolean draw) {
        needDrawOuterLine = draw;
    }

    public void setLineSize(int size) {
        linePaint.setStrokeWidth(size);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
    }

    public void setHandleBarColor(int color) {
        handleBarColor = color;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setOnQueShotSelectedListener(GridListener listener) {
        selectedListener = listener;
    }

    public void setOnQueShotUnSelectedListener(GridListener listener) {
        unselectedListener = listener;
    }

    /**
     * 0 a colour, 1 a gradient or other resource, 2 a blurred photo.
     */
    public void setBackgroundResourceMode(int mode) {
        backgroundResourceMode = mode;
    }

    public int getBackgroundResourceMode() {
        return backgroundResourceMode;
    }

    public void release() {
        // The layout itself stays; only the cells and the selection are cleared.
        grids.clear();
        selectedPiece = null;
        prevHandlingPiece = null;
    }

    /**
     * What goes over the captured collage when it is saved. The stickers are drawn with the view
     * itself, so this layer is clear.
     */
    public Bitmap createOverlayBitmap() {
        // Bitmap.createBitmap rejects a zero width or height, so at least 1x1 is asked for before
        // the view is laid out.
        return Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
    }

    public void relayout() {
        // Width is 0 before the first measure; onSizeChanged runs relayout again once the size is
        // known.
        if (photoLayout == null || getWidth() == 0) {
            invalidate();
            return;
        }
        photoLayout.layout(getWidth(), getHeight(), collagePadding);
        for (PhotoEditState grid : grids) {
            grid.areaChanged();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are drawn in list order, so a later cell covers an earlier one where they overlap.
        for (PhotoEditState grid : grids) {
            grid.draw(canvas, collageRadian);
        }
        if (photoLayout != null && needDrawLine) {
            for (PhotoLayout.Area area : photoLayout.areas) {
                canvas.drawRect(area.getRect(), linePaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
        }
        if (showBorder && selectedPiece != null) {
            // The frame is drawn last, over the cells and the lines.
            canvas.drawRect(selectedPiece.area.getRect(), selectedPaint);
        }
    }

    /**
     * Stickers take a touch first; a tap that starts on no sticker selects or lets go a cell.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Reset on every down, so each gesture decides afresh who owns it.
            gridTouch = false;
            if (super.onTouchEvent(event)) {
                return true;
            }
            // Returning false while touch is off means no further events of this gesture arrive.
            gridTouch = touchEnable;
            return gridTouch;
        }
        // A gesture that started on a sticker sends all its later events to StickerView.
        if (!gridTouch) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            gridTouch = false;
            PhotoEditState touched = null;
            // Every cell is tested and the last one containing the point wins.
            for (PhotoEditState grid : grids) {
                if (grid.contains(event.getX(), event.getY())) {
                    touched = grid;
                }
            }
            prevHandlingPiece = selectedPiece;
            // Tapping the selected cell again or empty space clears the selection, and the
            // unselected listener hears only if a cell was selected. Tapping another cell moves
            // the selection and calls only the selected listener, not the unselected one for the
            // old cell.
            if (touched == null || touched == selectedPiece) {
                selectedPiece = null;
                if (unselectedListener != null && prevHandlingPiece != null) {
                    unselectedListener.onGridChanged(prevHandlingPiece, grids.indexOf(prevHandlingPiece));
                }
            } else {
                selectedPiece = touched;
                if (selectedListener != null) {
                    selectedListener.onGridChanged(touched, grids.indexOf(touched));
                }
            }
            invalidate();
        }
        // Moves during a cell gesture are consumed but change nothing.
        return true;
    }
}
