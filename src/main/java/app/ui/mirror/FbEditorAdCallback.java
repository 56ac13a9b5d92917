package app.ui.mirror;

import android.graphics.Bitmap;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook listener for SplashDialogFragment. Only dismissal applies the edit; the other
 * callbacks do nothing.
 */
public class FbEditorAdCallback implements InterstitialAdListener {


    public final SplashDialogFragment fragment;

    public FbEditorAdCallback(SplashDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The result is rendered from the source bitmap and handed to the host before dismissing.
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
