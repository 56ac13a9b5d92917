/*
 * Reacts to the mosaic brush-size slider by resizing the brush and resetting the drawing state of
 * the fragment's PhotoMosaicView. Each change starts an empty path, reconfigures both the eraser
 * and brush paints with the view's strokeWidth, and redraws. The start and stop tracking callbacks
 * do nothing.
 */
package app.ui.mirror;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.cyraria.photoeditorproapp.polishapp.other.PhotoMosaicView;
import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;

//BrushSizeListener listens for brush size changes in MosaicFragment.

public class BrushSizeListener implements DegreeSeekBar.DegreeSeekBarListener {

    public final MosaicFragment fragment;

    public BrushSizeListener(MosaicFragment mosaicFragment) {
        this.fragment = mosaicFragment;
    }

    @Override
    public void onStartTrackingTouch() {
    }

    @Override
    public void onStopTrackingTouch() {
    }


    @Override
    public void onDegreeChanged(int progress) {
        // The brush size is the slider value plus 15, so a value of 0 gives 15 and 50 gives 65.
        fragment.mosaicView.setBrushBitmapSize(progress + 15);
        PhotoMosaicView mosaicView = fragment.mosaicView;
        // Start a new path and rebuild the eraser and brush paints for the current stroke width.
        mosaicView.drawPath = new Path();
        // Marks no stroke as in progress, matching the empty path just created.
        mosaicView.isDrawing = false;
        mosaicView.erasePaint.setAntiAlias(true);
        mosaicView.erasePaint.setDither(true);
        mosaicView.erasePaint.setStyle(Paint.Style.FILL);
        mosaicView.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        mosaicView.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicView.erasePaint.setStrokeWidth(mosaicView.strokeWidth);
        // The eraser gets a 15-pixel normal blur so the edge of an erased area fades.
        mosaicView.erasePaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
        mosaicView.erasePaint.setStrokeWidth(mosaicView.strokeWidth);
        // DST_OUT makes the eraser remove pixels under the stroke instead of painting; the STROKE
        // style set next replaces the FILL set above, so the final style is STROKE.
        mosaicView.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mosaicView.erasePaint.setStyle(Paint.Style.STROKE);
        mosaicView.drawPaint.setAntiAlias(true);
        mosaicView.drawPaint.setDither(true);
        mosaicView.drawPaint.setStyle(Paint.Style.FILL);
        mosaicView.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        mosaicView.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicView.drawPaint.setStrokeWidth(mosaicView.strokeWidth);
        // SRC_OVER makes the brush paint normally over existing pixels; as with the eraser, the
        // final style is STROKE.
        mosaicView.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mosaicView.drawPaint.setStyle(Paint.Style.STROKE);
        mosaicView.drawPaint.setStrokeWidth(mosaicView.strokeWidth);
        mosaicView.invalidate();
    }
}
