/*
 * Redo for the coloured brush dialog: pops the most recently undone stroke, pushes it back onto
 * both the drawn paths and the history, then redraws.
 */
package app.ui.mirror;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.other.ColoredView;

import app.ui.brush.BrushDrawView;

/**
 * Redo: moves the last undone stroke back onto the drawn paths and the history.
 */
public class RedoClickListener implements View.OnClickListener {
    public final ColoredDialogFragment owner;

    public RedoClickListener(ColoredDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ColoredView coloredView = owner.coloredView;
        // With an empty redo stack the tap does nothing.
        if (!coloredView.redoStack.empty()) {
            BrushDrawView.MosaicStroke stroke = coloredView.redoStack.pop();
            coloredView.paths.push(stroke);
            coloredView.history.push(stroke);
            coloredView.invalidate();
        }
    }
}
