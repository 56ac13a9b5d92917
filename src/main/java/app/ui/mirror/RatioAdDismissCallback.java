package app.ui.mirror;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.manager.AdManager;

/**
 * The RatioDialog frame is captured and saved after the AdMob ad is dismissed or fails to show.
 */
public class RatioAdDismissCallback extends FullScreenContentCallback {
    public final RatioDialog owner;

    public RatioAdDismissCallback(RatioDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Drops the shared ad so it isn't shown again, and saves as a dismissal does.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    /**
     * Nothing starts when the ad appears; the save waits for dismissal or failure.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Captures frameWrapper at dismissal time, so it reflects the frame as it is then.
        owner.new SaveBitmapTask().execute(owner.captureView(owner.frameWrapper));
    }
}
