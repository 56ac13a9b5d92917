/*
 * Undoes the last mosaic stroke by moving it from the undo stack to the redo stack and dropping it
 * from the drawn paths.
 */
package app.ui.mirror;

import android.view.View;

import app.ui.brush.BrushDrawView;

import com.cyraria.photoeditorproapp.polishapp.other.PhotoMosaicView;

// MosaicUndoClickListener undoes the last stroke in PhotoMosaicView.

public class MosaicUndoClickListener implements View.OnClickListener {

    public final MosaicFragment fragment;

    public MosaicUndoClickListener(MosaicFragment mosaicFragment) {
        this.fragment = mosaicFragment;
    }

    @Override
    public void onClick(View view) {
        PhotoMosaicView view2 = fragment.mosaicView;
        // An empty stack means nothing to undo, so the tap does nothing.
        if (!view2.undoStack.empty()) {
            final BrushDrawView.MosaicStroke lastAction = view2.undoStack.pop();
            view2.redoStack.push(lastAction);
            // Removing it from paths hides the stroke on the next draw, while the redoStack copy
            // lets it be restored.
            view2.paths.remove(lastAction);
            view2.invalidate();
        }
        view2.undoStack.empty();
    }
}
