/*
 * A Facebook interstitial listener for SplashDialogFragment. Of its callbacks, only dismissal and
 * onError have bodies.
 */
package app.ui.mirror;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SplashInterstitialListener implements InterstitialAdListener {
    public final SplashDialogFragment dialog;

    public SplashInterstitialListener(SplashDialogFragment fragment) {
        dialog = fragment;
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
    public void onInterstitialDismissed(Ad ad) {
        // The save happens here, after the ad closes, and follows the same steps as the direct
        // path in showFacebookAdAndSave.
        dialog.listener.applyResult(dialog.splashView.captureBitmap(dialog.sourceBitmap));
        dialog.dismiss();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
