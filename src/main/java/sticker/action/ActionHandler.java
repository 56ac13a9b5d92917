/*
 * Contract for sticker control actions. Each callback receives the StickerView to change and the
 * touch event for one touch phase.
 */
package sticker.action;

import android.view.MotionEvent;

import sticker.view.StickerView;

public interface ActionHandler {

    void onActionUp(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionDown(StickerView view, MotionEvent event);
}
