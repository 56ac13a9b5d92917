package app.ui.mirror;

import android.view.View;

/**
 * Close button that dismisses ExportDialog without saving.
 */
public class ExportCloseListener implements View.OnClickListener {

    public final ExportDialog dialog;

    public ExportCloseListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
