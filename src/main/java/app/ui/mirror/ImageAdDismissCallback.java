package app.ui.mirror;

import android.graphics.Bitmap;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import ads.manager.AdManager;
import app.ui.mirror.ImageDialog.InterstitialCallbacks;

/**
 * AdMob full-screen callback for ImageDialog. Dismissing the ad triggers the edit.
 */
public class ImageAdDismissCallback extends FullScreenContentCallback {

    public final InterstitialCallbacks callbacks;

    public ImageAdDismissCallback(InterstitialCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Processes synchronously inside the callback, then hands the result over. The listener
        // must be an EditorActivity.
        Bitmap resultBitmap = callbacks.owner.processor
                .process(callbacks.owner.sourceBitmap);
        ((EditorActivity) callbacks.owner.listener).applyBitmap(resultBitmap);
        callbacks.owner.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        AdManager.interstitialAds = null;
    }
}
