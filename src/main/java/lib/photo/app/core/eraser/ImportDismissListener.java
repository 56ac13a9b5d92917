package lib.photo.app.core.eraser;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.cyraria.photoeditorproapp.polishapp.eraser.StickerEraseActivity;

import lib.photo.app.core.eraser.view.EraseImageView;

/**
 * Once the import dialog closes: puts the erase view over the checkerboard, hooks up undo and
 * redo, syncs the brush bars and starts with the eraser tool.
 */
public class ImportDismissListener implements DialogInterface.OnDismissListener {
    private final StickerEraseActivity activity;

    public ImportDismissListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EraseImageView view = activity.eraseView;
        // With no imported view, or while the activity is finishing, nothing is attached.
        if (view == null || activity.isFinishing()) {
            return;
        }
        activity.mainLayout.addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        view.historyListener = new UndoRedoListener(activity);
        // Both buttons start disabled, because the new view has no history yet.
        view.historyListener.onUndoChanged(false, 0);
        view.historyListener.onRedoChanged(false, 0);
        // The bars sit below the values: radius 22 shows as 20, threshold 30 as 20.
        activity.brushSizeSeekBar.setProgress(view.radius - 2);
        activity.thresholdSeekBar.setProgress(view.threshold - 10);
        // Goes through the activity's click handler, so the eraser is selected as if it were
        // tapped.
        activity.onClick(activity.eraserButton);
    }
}
