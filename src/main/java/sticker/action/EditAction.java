package sticker.action;

import android.view.MotionEvent;

import sticker.view.StickerView;

public class EditAction implements ActionHandler {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // view.listener must already be set, because it is called here with no null check.
        view.listener.onStickerDoubleTapped(view.currentSticker);
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {

    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {

    }
}
