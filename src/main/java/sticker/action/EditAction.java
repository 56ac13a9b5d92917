/*
 * On release, passes the current sticker to the listener's onStickerDoubleTapped; nothing happens
 * without a listener.
 */
package sticker.action;

import android.view.MotionEvent;

import sticker.view.StickerView;

public class EditAction implements ActionHandler {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (view.listener != null) {
            // The current sticker is passed as is, even when it is null.
            view.listener.onStickerDoubleTapped(view.currentSticker);
        }
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {

    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {

    }
}
