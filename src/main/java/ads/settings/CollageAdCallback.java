package ads.settings;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import ads.manager.AdManager;

/**
 * Full-screen callbacks for the AdMob interstitial on the collage screen.
 */
public class CollageAdCallback extends FullScreenContentCallback {
    public final CollageActivity.InterstitialLoadCallback adHolder;

    public CollageAdCallback(CollageActivity.InterstitialLoadCallback adHolder) {
        this.adHolder = adHolder;
    }

    /**
     * Called when the ad failed to show full screen content.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clear the interstitial ad and save as on dismissal.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    /**
     * Called when the ad showed the full screen content.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * Called when ad dismissed full screen content.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // The collage is saved once the ad is dismissed, or after a failed show.
        CollageActivity activity = adHolder.activity;
        activity.saveCollage();
    }
}
