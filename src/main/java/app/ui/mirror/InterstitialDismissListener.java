package app.ui.mirror;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial listener for SplashDialogFragment. The edited bitmap is handed back only when the
 * ad is dismissed.
 */
public class InterstitialDismissListener implements InterstitialAdListener {
    public final SplashDialogFragment imageDialog;

    public InterstitialDismissListener(SplashDialogFragment imageDialog) {
        this.imageDialog = imageDialog;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The message is read and dropped, and no result is delivered from here.
        adError.getErrorMessage();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * Reads the result from the splash view before dismiss().
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.imageDialog.listener.applyResult(this.imageDialog.splashView.captureBitmap(this.imageDialog.sourceBitmap));
        this.imageDialog.dismiss();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
