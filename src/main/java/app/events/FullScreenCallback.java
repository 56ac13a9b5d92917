/*
 * Relays AdMob full-screen ad events for the splash screen's save flow. Dismissal calls
 * saveAndFinish on the owning callback's outer SplashLayout. A failed show clears the shared ad
 * and then saves the same way. It is the AdMob counterpart of SplashFbAdListener.
 */
package app.events;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout.InterstitialCallback;

import ads.manager.AdManager;

public class FullScreenCallback extends FullScreenContentCallback {

    private final InterstitialCallback owner;

    public FullScreenCallback(InterstitialCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Saving waits for dismissal, so the ad is off screen before the layout finishes.
        owner.outer.saveAndFinish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // Cleared so the next save click falls back to saveAndFinish; this one saves as on
        // dismissal.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }
}
