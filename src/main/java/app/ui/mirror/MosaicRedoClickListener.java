package app.ui.mirror;

import android.view.View;

import app.ui.brush.BrushDrawView;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoMosaicView;

/**
 * Redo for PhotoMosaicView. It reverses MosaicUndoClickListener, which moves strokes from
 * undoStack onto redoStack.
 */
public class MosaicRedoClickListener implements View.OnClickListener {
    public final MosaicFragment owner;

    public MosaicRedoClickListener(MosaicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PhotoMosaicView mosaicView = owner.mosaicView;
        // Moves the last undone path from redoStack back onto paths and undoStack, then redraws.
        // An empty stack leaves the view unchanged.
        if (!mosaicView.redoStack.empty()) {
            BrushDrawView.MosaicStroke path = mosaicView.redoStack.pop();
            mosaicView.paths.push(path);
            mosaicView.undoStack.push(path);
            mosaicView.invalidate();
        }
        mosaicView.undoStack.empty();
    }
}
