package app.ui.mirror;

import android.graphics.Bitmap;

import ads.manager.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Runs when the interstitial shown from the editor fragment closes. The edit is applied after the
 * ad is dismissed or fails to show, and nothing happens on show.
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
        // When the ad fails to show, the shared AdMob ad is cleared and the edit is applied as on
        // dismissal.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
