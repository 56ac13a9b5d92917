package sticker.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import sticker.model.Sticker;

/**
 * A sticker that shows a drawable (a picture from the sticker picker) at its intrinsic size.
 */
public class ImageSticker extends Sticker {

    public Drawable drawable;

    public ImageSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        // A drawable without an intrinsic size reports -1 here, which leaves the sticker with no
        // area.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        // Alpha is set before every draw, so a changed sticker alpha shows on the next frame.
        drawable.setAlpha(getAlpha());
        drawable.draw(canvas);
    }
}
