/*
 * Audience Network interstitial callbacks for SplashDialogFragment. Only dismissal acts: it
 * captures the splash view using sourceBitmap, passes the result to the listener and closes the
 * dialog.
 */
package app.ui.mirror;

import android.graphics.Bitmap;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialListener2 implements InterstitialAdListener {
    public final SplashDialogFragment owner;

    public InterstitialListener2(SplashDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The result is built only after the ad closes, and dismiss follows delivery so the
        // capture reads the view first.
        Bitmap bitmap = owner.splashView.captureBitmap(owner.sourceBitmap);
        owner.listener.applyResult(bitmap);
        owner.dismiss();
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
