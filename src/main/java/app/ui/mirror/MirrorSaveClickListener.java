package app.ui.mirror;

import android.view.View;

public class MirrorSaveClickListener implements View.OnClickListener {
    public final MirrorDialogFragment collageDialog;

    public MirrorSaveClickListener(MirrorDialogFragment collageDialog) {
        this.collageDialog = collageDialog;
    }

    @Override
    public void onClick(View v) {
        // hostTitle is null until the config fetch completes. In that case the mirror frame is
        // captured and saved immediately, with no ad.
        if (collageDialog.hostTitle != null) {
            if (collageDialog.hostTitle.equals("ADMOB")) {
                collageDialog.showAdThenSave(collageDialog.requireActivity());
            } else if (collageDialog.hostTitle.equals("FB")) {
                collageDialog.showFacebookAd();
            } else {
                collageDialog.showAdThenSave(collageDialog.requireActivity());
            }
        } else {
            collageDialog.new SaveMirrorTask().execute(collageDialog.captureView(collageDialog.frameWrapper));
        }
    }
}
