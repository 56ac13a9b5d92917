package app.ui.mirror;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.manager.AdManager;

/**
 * AdMob callback for SplashDialogFragment. The cropped result is delivered after the ad is
 * dismissed or fails to show.
 */
public class ApplyFullScreenCallback extends FullScreenContentCallback {
    public final SplashDialogFragment editorCropDialog;

    public ApplyFullScreenCallback(SplashDialogFragment editorCropDialog) {
        this.editorCropDialog = editorCropDialog;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On a failed show, the shared ad is dropped and the result is delivered as on dismissal.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * The result is read before dismiss() closes the dialog.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        this.editorCropDialog.listener.applyResult(this.editorCropDialog.splashView.captureBitmap(this.editorCropDialog.sourceBitmap));
        this.editorCropDialog.dismiss();
    }
}
