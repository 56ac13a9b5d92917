/*
 * Facebook interstitial listener for CropDialogFragment. Dismissing the ad starts CropTask, which
 * crops on a background thread and hands the bitmap to the dialog's callback.
 */
package app.ui.mirror;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class CropInterstitialListener implements InterstitialAdListener {
    public final CropDialogFragment cropDialog;

    public CropInterstitialListener(CropDialogFragment cropDialog) {
        this.cropDialog = cropDialog;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adError.getErrorMessage();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // CropTask needs no input, since it reads the crop view directly; new Void[0] fills the
        // empty varargs list.
        this.cropDialog.new CropTask().execute(new Void[0]);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
