/*
 * Deletes the selected sticker when the touch on its control ends; move and down do nothing.
 */
package sticker.action;

import android.view.MotionEvent;

import sticker.model.Sticker;
import sticker.view.StickerView;

public class DeleteAction implements ActionHandler {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        Sticker mSticker = view.currentSticker;
        // A current sticker that is not in the list makes the action a no-op, with no listener
        // call and no redraw.
        if (view.stickers.contains(mSticker)) {
            view.stickers.remove(mSticker);
            if (view.listener != null) {
                view.listener.onStickerDeleted(mSticker);
            }
            // Rechecked after the listener runs, so a different sticker the listener selected is
            // kept.
            if (view.currentSticker == mSticker) {
                view.currentSticker = null;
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
