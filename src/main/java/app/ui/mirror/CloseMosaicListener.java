package app.ui.mirror;

import android.view.View;

/**
 * Close button: dismisses the ColoredDialogFragment without applying any edit.
 */
public class CloseMosaicListener implements View.OnClickListener {
    public final ColoredDialogFragment dialog;

    public CloseMosaicListener(ColoredDialogFragment colorDialog) {
        this.dialog = colorDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
