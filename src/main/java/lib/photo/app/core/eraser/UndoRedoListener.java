/*
 * Routes EraseImageView history reports to StickerEraseActivity.undoView and redoView, one button
 * per callback.
 */
package lib.photo.app.core.eraser;

import android.widget.ImageView;

import com.cyraria.photoeditorproapp.polishapp.eraser.StickerEraseActivity;

import lib.photo.app.core.eraser.view.EraseImageView;

/**
 * Enables the eraser's undo and redo buttons while there are steps to undo or redo.
 */
public class UndoRedoListener implements EraseImageView.HistoryListener {
    private final StickerEraseActivity activity;

    public UndoRedoListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUndoChanged(boolean enabled, int count) {
        // Both the flag and a positive count are needed, so onUndoChanged(true, 0) still switches
        // undo off.
        show(activity.undoView, enabled && count > 0);
    }

    @Override
    public void onRedoChanged(boolean enabled, int count) {
        show(activity.redoView, enabled && count > 0);
    }

    private static void show(ImageView button, boolean enabled) {
        button.setEnabled(enabled);
        // A disabled button stays on screen but is dimmed to 40% opacity.
        button.setAlpha(enabled ? 1f : 0.4f);
    }
}
