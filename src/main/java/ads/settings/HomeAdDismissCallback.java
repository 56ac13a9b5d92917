package ads.settings;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity.HomeAdsHost;

/**
 * AdMob dismiss callback for the home screen. A failed show goes on as a dismissal; the show event does nothing.
 */
public class HomeAdDismissCallback extends FullScreenContentCallback {
    public final HomeAdsHost owner;

    public HomeAdDismissCallback(HomeAdsHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // exitRequested is a one-shot flag. When set, dismissal shows the exit dialog and
        // clears the flag; otherwise the chosen feature opens.
        if (BaseActivity.exitRequested) {
            owner.activity.showExitDialog();
            BaseActivity.exitRequested = false;
        } else {
            owner.activity.openSelectedFeature();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The user's step goes on as on dismissal.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
