/*
 * Drives the scale control of a sticker. On each move the sticker matrix is rebuilt from the
 * view's saved matrix, scaled by the finger's distance from the view's center over startDistance,
 * and rotated by the angle change except for image stickers. Release tells the listener that
 * zooming finished.
 */
package sticker.action;

import android.view.MotionEvent;

import sticker.model.Sticker;
import sticker.view.ImageSticker;
import sticker.view.StickerView;
import sticker.view.TextSticker;

public class ScaleAction implements ActionHandler {
    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        Sticker sticker = view.currentSticker;

        if (sticker != null) {
            float newDistance = 0;

            if (sticker instanceof ImageSticker) {
                newDistance = view.calculateDistance(view.center.x, view.center.y, event.getX(), event.getY());
            } else if(sticker instanceof TextSticker){
                // Text stickers keep the start distance, so their scale factor is 1 and they only
                // rotate.
                newDistance = view.startDistance;

            }else {
                newDistance = view.calculateDistance(view.center.x, view.center.y, event.getX(), event.getY());
            }

            float newRotation = view.calculateAngle(view.center.x, view.center.y, event.getX(), event.getY());
            view.tempMatrix.set(view.savedMatrix);
            // Example: a startDistance of 100 and a finger now 150 from the center give a factor
            // of 1.5 on both axes.
            view.tempMatrix.postScale(newDistance / view.startDistance, newDistance / view.startDistance,
                    view.center.x, view.center.y);

            // Image stickers only scale; all other stickers also get the angle change relative to
            // startAngle.
            if (!(sticker instanceof ImageSticker)) {
                view.tempMatrix.postRotate(newRotation - view.startAngle, view.center.x,
                        view.center.y);
            }

            // Rebuilding from savedMatrix on every move keeps the changes from adding up across
            // move events.
            view.currentSticker.matrix.set(view.tempMatrix);
        }
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (view.getOnStickerOperationListener() != null) {
            view.getOnStickerOperationListener().onStickerZoomFinished(view.getCurrentSticker());
        }
    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {

    }
}
