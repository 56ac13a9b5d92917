package app.ui.mirror;

import android.view.View;

/**
 * Close button that dismisses the crop dialog without saving.
 */
public class ExportCloseListener implements View.OnClickListener {

    public final CropDialogFragment dialog;

    public ExportCloseListener(CropDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
