package app.ui.mirror;

import android.graphics.Bitmap;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial listener for SplashDialogFragment. Only dismissal does any work; the other
 * callbacks do nothing.
 */
public class FbEditorAdListener implements InterstitialAdListener {


    public final SplashDialogFragment fragment;

    public FbEditorAdListener(SplashDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The processed bitmap is built from the source bitmap and applied to the host before
        // dismissing.
        Bitmap resultBitmap = fragment.splashView.captureBitmap(fragment.sourceBitmap);
        fragment.listener.applyResult(resultBitmap);
        fragment.dismiss();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        error.getErrorMessage();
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
