package app.events;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.layout.PixLabLayout.InterstitialCallback;

import ads.manager.AdManager;

/**
 * AdMob full-screen callback for the PixLab screen.
 */
public class PixLabAdCallback extends FullScreenContentCallback {
    public final InterstitialCallback owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        // When the ad closes, the load task carries on the flow that the click deferred.
        owner.layout.new NextScreenTask().execute(new String[0]);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clears the held ad so later checks of AdManager.interstitialAds find none, and carries
        // on the deferred flow as a dismissal does.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    public PixLabAdCallback(InterstitialCallback owner) {
        this.owner = owner;
    }
}
