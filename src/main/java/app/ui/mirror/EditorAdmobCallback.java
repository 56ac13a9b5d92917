package app.ui.mirror;

import android.graphics.Bitmap;

import ads.manager.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Runs when the interstitial shown from the editor fragment closes. The edit is applied only after
 * the ad is dismissed, and nothing happens on show.
 */
public class EditorAdmobCallback extends FullScreenContentCallback {

    public final InterstitialAdFragment.InterstitialAdHolder holder;

    public EditorAdmobCallback(InterstitialAdFragment.InterstitialAdHolder holder){
        this.holder = holder;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        InterstitialAdFragment.EditorHost host = this.holder.fragment.host;
        // The result is rendered and passed to the host before the fragment is dismissed. The host
        // must be an EditorActivity, or the cast throws.
        Bitmap resultBitmap = this.holder.fragment.processor.renderBitmap(this.holder.fragment.sourceBitmap);
        ((EditorActivity) host).applyEditedBitmap(resultBitmap);
        this.holder.fragment.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // When the ad fails to show, the shared AdMob ad is cleared and no edit is applied.
        AdManager.interstitialAds = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
