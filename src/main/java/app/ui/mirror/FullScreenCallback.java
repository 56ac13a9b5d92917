package app.ui.mirror;

import android.graphics.Bitmap;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Full-screen (AdMob) callback for the interstitial. */
public class FullScreenCallback extends FullScreenContentCallback {
    public final SplashDialogFragment host;

    public FullScreenCallback(SplashDialogFragment host) { this.host = host; }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Once the ad closes, the processed bitmap goes to the host and the dialog is closed.
        Bitmap result = host.splashView.captureBitmap(host.sourceBitmap);
        host.listener.applyResult(result);
        host.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clearing the shared ad makes later null checks treat it as unavailable; the result is
        // delivered and the dialog closed as on dismissal.
        ads.manager.AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // No-op
    }
}
