package app.ui.mirror;

import android.graphics.Bitmap;

import ads.manager.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Runs when the interstitial shown from the editor fragment closes. The edit is applied only after
 * the ad is dismissed, and nothing happens on show.
 */
public class EditorAdmobCallback extends FullScreenContentCallback {

    public final SplashDialogFragment holder;

    public EditorAdmobCallback(SplashDialogFragment holder){
        this.holder = holder;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        // The result is rendered and passed to the host before the fragment is dismissed.
        Bitmap resultBitmap = this.holder.splashView.captureBitmap(this.holder.sourceBitmap);
        this.holder.listener.applyResult(resultBitmap);
        this.holder.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // When the ad fails to show, the shared AdMob ad is cleared and no edit is applied.
        AdManager.interstitialAds = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
