package app.ui.mirror;

import android.view.View;

import app.res.brush.BrushDrawView;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoMosaicView;

public class UndoClickListener2 implements View.OnClickListener {
    public final MosaicFragment owner;

    public UndoClickListener2(MosaicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PhotoMosaicView mosaicView = owner.mosaicView;
        // Moves the last path from undoStack back onto both paths and pathHistory, then redraws.
        // An empty stack leaves the view unchanged.
        if (!mosaicView.undoStack.empty()) {
            BrushDrawView.DrawPath path = mosaicView.undoStack.pop();
            mosaicView.paths.push(path);
            mosaicView.pathHistory.push(path);
            mosaicView.invalidate();
        }
        mosaicView.undoStack.empty();
    }
}
