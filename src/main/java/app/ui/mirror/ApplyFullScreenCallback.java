package app.ui.mirror;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import ads.manager.AdManager;

/**
 * AdMob callback for EditorCropDialog. The cropped result is delivered only after the ad is
 * dismissed.
 */
public class ApplyFullScreenCallback extends FullScreenContentCallback {
    public final EditorCropDialog editorCropDialog;

    public ApplyFullScreenCallback(EditorCropDialog editorCropDialog) {
        this.editorCropDialog = editorCropDialog;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On a failed show, the shared ad is dropped and no result is delivered.
        AdManager.interstitialAds = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * listener must be an EditorActivity. The result is read before dismiss() closes the dialog.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        ((EditorActivity) this.editorCropDialog.listener).onEditorCropResult(this.editorCropDialog.splashView.getResultBitmap(this.editorCropDialog.sourceBitmap));
        this.editorCropDialog.dismiss();
    }
}
