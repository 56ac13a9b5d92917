/*
 * Undo for a ColoredDialogFragment's ColoredView: the latest stroke moves from history to the redo
 * stack, leaves the drawn paths, and the view redraws.
 */
package app.ui.mirror;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.other.ColoredView;

import app.ui.brush.BrushDrawView;

public class ColoredUndoClickListener implements View.OnClickListener {

    public final ColoredDialogFragment owner;

    public ColoredUndoClickListener(ColoredDialogFragment colorfragment) {
        this.owner = colorfragment;
    }

    @Override

    public void onClick(View view) {
        ColoredView coloredView = owner.coloredView;
        BrushDrawView.MosaicStroke pop;
        // On an empty history a click changes nothing.
        if (!coloredView.history.empty()) {
            pop = coloredView.history.pop();
            coloredView.redoStack.push(pop);
            coloredView.paths.remove(pop);
            coloredView.invalidate();
        }
        coloredView.history.empty();
    }
}
