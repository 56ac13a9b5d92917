package app.ui.mirror;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.manager.AdManager;

/**
 * AdMob callback for the crop dialog. Cropping runs after the ad is dismissed or fails to show.
 */
public class CropAdDismissCallback extends FullScreenContentCallback {
    /**
     * Either a dismissal or a failed show leads to exactly one crop.
     */
    public final CropDialogFragment cropDialog;

    public CropAdDismissCallback(CropDialogFragment cropDialog) {
        this.cropDialog = cropDialog;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Drops the shared ad after a failed show, and crops as a dismissal does.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A new CropTask each time, since an AsyncTask can run only once.
        this.cropDialog.new CropTask().execute(new Void[0]);
    }
}
