/*
 * On release, rebuilds the current sticker's matrix from the view's saved matrix, rotated by minus
 * the sticker's getRotation() about the view's center.
 */
package sticker.action;

import android.view.MotionEvent;

import sticker.view.StickerView;

public class RotateAction implements ActionHandler {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // Starting from savedMatrix rather than the live matrix means any change made after the
        // save is replaced.
        view.tempMatrix.set(view.savedMatrix);
        view.tempMatrix.postRotate(-view.getCurrentSticker().getRotation(),
                view.center.x, view.center.y);
        view.currentSticker.matrix.set(view.tempMatrix);
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {

    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {

    }
}
