/*
 * Handles the apply tap in SplashDialogFragment: once adType is known it takes the AdMob or
 * Facebook path that shows an ad before saving, and otherwise captures and delivers the result
 * directly.
 */
package app.ui.mirror;

import android.view.View;


public class ApplyCropClickListener implements View.OnClickListener {
    public final SplashDialogFragment editorCropDialog;

    public ApplyCropClickListener(SplashDialogFragment editorCropDialog) {
        this.editorCropDialog = editorCropDialog;
    }

    @Override
    public void onClick(View v) {
        // adType stays null until the config fetch completes. Until then, the result is
        // delivered at once with no ad.
        if (editorCropDialog.adType != null) {
            if (editorCropDialog.adType.equals("ADMOB")) {
                editorCropDialog.showInterstitialOrSave(editorCropDialog.requireActivity());
            } else if (editorCropDialog.adType.equals("FB")) {
                editorCropDialog.showFacebookAdAndSave();
            } else {
                // Any value other than "ADMOB" or "FB" falls back to the AdMob path.
                editorCropDialog.showInterstitialOrSave(editorCropDialog.requireActivity());
            }
        } else {
            // The capture draws sourceBitmap through splashView and is handed to the listener
            // before dismiss() closes the dialog.
            editorCropDialog.listener.applyResult(editorCropDialog.splashView.captureBitmap(editorCropDialog.sourceBitmap));
            editorCropDialog.dismiss();
        }
    }
}
