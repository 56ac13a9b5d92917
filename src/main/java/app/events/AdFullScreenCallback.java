/*
 * Relays AdMob full-screen ad events for the motion editor. Dismissal calls finishWithResult on
 * the owning callback's outer MotionLayout. A failed show clears the shared ad and then ends the
 * flow the same way. The shown event does nothing.
 */
package app.events;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout.InterstitialCallback;

import ads.manager.AdManager;

public class AdFullScreenCallback extends FullScreenContentCallback {

    private final InterstitialCallback owner;

    public AdFullScreenCallback(InterstitialCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // outer is reached through the InterstitialCallback passed in, so this callback stays tied
        // to the layout that created its owner.
        owner.outer.finishWithResult();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // Cleared, so the shared AdMob ad is not shown again; the flow finishes as on dismissal.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }
}
