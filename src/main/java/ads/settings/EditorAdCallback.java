package ads.settings;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity.EditorAdsHost;
import ads.manager.AdManager;

/**
 * Full-screen ad callback for the editor. Dismissing the ad, or failing to show it, resumes the
 * waiting editor action through proceed.
 */
public class EditorAdCallback extends FullScreenContentCallback {
    public final EditorAdsHost owner;

    public EditorAdCallback(EditorAdsHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.proceed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show clears the shared interstitial and proceeds as a dismissal does.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
