package app.ui.mirror;

import android.view.View;

/**
 * Closes the mirror dialog without saving or showing an ad.
 */
public class DismissClickListener6 implements View.OnClickListener {
    public final MirrorDialogFragment collageDialog;

    public DismissClickListener6(MirrorDialogFragment collageDialog) {
        this.collageDialog = collageDialog;
    }

    @Override
    public void onClick(View v) {
        this.collageDialog.dismiss();
    }
}
