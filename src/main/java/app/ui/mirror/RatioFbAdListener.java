/*
 * Facebook interstitial listener for RatioDialog. Closing the ad captures the frame and saves it
 * through SaveBitmapTask; the other callbacks do nothing beyond reading the error text.
 */
package app.ui.mirror;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class RatioFbAdListener implements InterstitialAdListener {

    public final RatioDialog ratioDialog;

    public RatioFbAdListener(RatioDialog ratioDialog) {
        this.ratioDialog = ratioDialog;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The frame is captured before the task starts; the task then processes the bitmap,
        // delivers it and dismisses the dialog.
        ratioDialog.new SaveBitmapTask().execute(
                ratioDialog.captureView(ratioDialog.frameWrapper)
        );
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adError.getErrorMessage();
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
