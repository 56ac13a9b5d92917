package app.events;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout.InterstitialCallback;

import ads.manager.AdManager;

/**
 * AdMob full-screen callback for the blur screen.
 */
public class BlurAdCallback extends FullScreenContentCallback {

    public final InterstitialCallback owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        // When the ad closes, the screen moves on.
        owner.layout.openNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clears the held ad so BlurClickListener then opens the next screen directly, and moves
        // on now as a dismissal does.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    public BlurAdCallback(InterstitialCallback owner) {
        this.owner = owner;
    }
}
