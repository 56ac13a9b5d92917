/*
 * Click handler that closes the given ColoredDialogFragment by dismissing it, without applying
 * anything.
 */
package app.ui.mirror;

import android.view.View;

public class ColoredCloseClickListener implements View.OnClickListener {
    public final ColoredDialogFragment dialog;

    public ColoredCloseClickListener(ColoredDialogFragment colorDialog) {
        this.dialog = colorDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
