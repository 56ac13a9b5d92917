package app.ui.mirror;

import android.graphics.Bitmap;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.manager.AdManager;

/**
 * AdMob full-screen callback for SplashDialogFragment. Dismissing the ad triggers the edit.
 */
public class ImageAdDismissCallback extends FullScreenContentCallback {

    public final SplashDialogFragment callbacks;

    public ImageAdDismissCallback(SplashDialogFragment callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Processes synchronously inside the callback, then hands the result over.
        Bitmap resultBitmap = callbacks.splashView
                .captureBitmap(callbacks.sourceBitmap);
        callbacks.listener.applyResult(resultBitmap);
        callbacks.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        AdManager.interstitialAds = null;
        // The result is delivered as on dismissal.
        onAdDismissedFullScreenContent();
    }
}
