package app.ui.mirror;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.manager.AdManager;

/**
 * AdMob callback for the crop dialog. Cropping runs only after the ad is dismissed.
 */
public class AdFullScreenCallback extends FullScreenContentCallback {
    public final CropDialogFragment cropDialog;

    public AdFullScreenCallback(CropDialogFragment cropDialog) {
        this.cropDialog = cropDialog;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Drops the shared ad after a failed show, and no crop is started.
        AdManager.interstitialAds = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.cropDialog.new CropTask().execute(new Void[0]);
    }
}
