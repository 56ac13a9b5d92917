/*
 * Mirrors the selected sticker horizontally when the touch ends, then notifies the listener and
 * redraws; nothing happens with no sticker selected.
 */
package sticker.action;

import android.view.MotionEvent;

import sticker.model.Sticker;
import sticker.view.StickerView;

public class FlipAction implements ActionHandler {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        Sticker mSticker = view.currentSticker;
        if (mSticker != null) {
            mSticker.setCenter(view.center);
            // preScale(-1, 1) mirrors in the sticker's own coordinates about the center point;
            // applying it twice gives back the original matrix, which is why flipped is simply
            // toggled.
            mSticker.matrix.preScale(-1, 1, view.center.x, view.center.y);
            mSticker.flipped = !mSticker.flipped;
            if (view.listener != null) {
                view.listener.onStickerFlipped(mSticker);
            }
            view.invalidate();
        }
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {

    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {

    }
}
