package app.ui.mirror;

import android.graphics.Bitmap;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Facebook listener for InterstitialAdFragment. Only dismissal applies the edit; the other
 * callbacks do nothing.
 */
public class FbEditorAdCallback implements InterstitialAdListener {


    public final InterstitialAdFragment fragment;

    public FbEditorAdCallback(InterstitialAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        InterstitialAdFragment.EditorHost host = fragment.host;
        // The result is rendered from the source bitmap and handed to the host before dismissing.
        // The host must be an EditorActivity, or the cast throws.
        Bitmap resultBitmap = fragment.processor.renderBitmap(fragment.sourceBitmap);
        ((EditorActivity) host).applyEditedBitmap(resultBitmap);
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
