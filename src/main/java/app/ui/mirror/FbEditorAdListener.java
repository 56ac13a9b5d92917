package app.ui.mirror;

import android.graphics.Bitmap;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Facebook interstitial listener for FbAdFragment. Only dismissal does any work; the other
 * callbacks do nothing.
 */
public class FbEditorAdListener implements InterstitialAdListener {


    public final FbAdFragment fragment;

    public FbEditorAdListener(FbAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The processed bitmap is built from the cached bitmap and applied to the host before
        // dismissing. The host must be an EditorActivity.
        Bitmap resultBitmap = fragment.processor.renderBitmap(fragment.cachedBitmap);
        ((EditorActivity) fragment.host).applyProcessedBitmap(resultBitmap);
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
