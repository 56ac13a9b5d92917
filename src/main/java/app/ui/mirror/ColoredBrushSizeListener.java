/*
 * Ties a seek bar to the brush of a ColoredDialogFragment's ColoredView. While the user drags, the
 * brush bitmap size follows the progress. On release, a fresh path starts and both the eraser and
 * brush paints are rebuilt from the view's brushSize, then the view redraws.
 */
package app.ui.mirror;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.other.ColoredView;

import java.util.Objects;

public class ColoredBrushSizeListener implements SeekBar.OnSeekBarChangeListener {

    public final ColoredDialogFragment owner;

    public ColoredBrushSizeListener(ColoredDialogFragment colorfragment) {
        this.owner = colorfragment;
    }

    @Override

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The size is offset by 25, so progress 0 gives 25 and progress 50 gives 75.
        owner.coloredView.setBrushBitmapSize(progress+25);

    }


    @Override

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override

    public void onStopTrackingTouch(SeekBar seekBar) {

        ColoredView coloredView = owner.coloredView;
        
        Objects.requireNonNull(coloredView);
        // A new, empty path is started so the next stroke does not extend the previous one.
        coloredView.currentPath = new Path();
        coloredView.showCursor = false;
        // Eraser: round caps and joins, a 15-pixel normal blur mask, and DST_OUT so it removes
        // what lies beneath; the last setStyle call leaves it as STROKE.
        coloredView.eraserPaint.setAntiAlias(true);
        coloredView.eraserPaint.setDither(true);
        coloredView.eraserPaint.setStyle(Paint.Style.FILL);
        coloredView.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        coloredView.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        coloredView.eraserPaint.setStrokeWidth(coloredView.brushSize);
        coloredView.eraserPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        coloredView.eraserPaint.setStrokeWidth(coloredView.brushSize);
        coloredView.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        coloredView.eraserPaint.setStyle(Paint.Style.STROKE);
        // Brush: the same round shape without blur, drawn with SRC_OVER so it paints on top, also
        // ending as STROKE.
        coloredView.brushPaint.setAntiAlias(true);
        coloredView.brushPaint.setDither(true);
        coloredView.brushPaint.setStyle(Paint.Style.FILL);
        coloredView.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        coloredView.brushPaint.setStrokeCap(Paint.Cap.ROUND);
        coloredView.brushPaint.setStrokeWidth(coloredView.brushSize);
        coloredView.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        coloredView.brushPaint.setStyle(Paint.Style.STROKE);
        coloredView.brushPaint.setStrokeWidth(coloredView.brushSize);
        coloredView.invalidate();
    }
}
