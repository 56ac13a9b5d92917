package app.ui.mirror;

import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.manager.AdManager;

/**
 * Delivers the HSL result after the AdMob ad is dismissed or fails to show.
 */
public class SaveAdCallback extends FullScreenContentCallback {
    public final HslDialog owner;

    public SaveAdCallback(HslDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        owner.listener.applyResult((
                (BitmapDrawable) owner.previewView.getDrawable()).getBitmap());
        // The preview drawable must be a BitmapDrawable, or the cast above throws.
        owner.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Drops the shared ad so it isn't shown again, and delivers as a dismissal does.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
