package app.ui.mirror;

import android.view.View;

public class LoadAdClickListener implements View.OnClickListener {
    public final MirrorDialogFragment collageDialog;

    public LoadAdClickListener(MirrorDialogFragment collageDialog) {
        this.collageDialog = collageDialog;
    }

    @Override
    public void onClick(View v) {
        // adType is null until the config fetch completes. In that case the mirror frame is
        // captured and saved immediately, with no ad.
        if (collageDialog.adType != null) {
            if (collageDialog.adType.equals("ADMOB")) {
                collageDialog.showAdThenSave(collageDialog.requireActivity());
            } else if (collageDialog.adType.equals("FB")) {
                collageDialog.showFacebookAd();
            } else {
                collageDialog.showAdThenSave(collageDialog.requireActivity());
            }
        } else {
            collageDialog.new SaveMirrorTask().execute(collageDialog.captureView(collageDialog.frameWrapper));
        }
    }
}
