/*
 * Reacts to an AdMob full-screen interstitial shown from the wing screen. Once the ad goes away,
 * it moves to the next screen through the WingLayout held as outer by the given
 * InterstitialCallback.
 */
package app.events;

import ads.manager.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.layout.WingLayout.InterstitialCallback;

public class WingFullScreenAdCallback extends FullScreenContentCallback {
    public final InterstitialCallback scope;

    public WingFullScreenAdCallback(InterstitialCallback scope) {
        this.scope = scope;
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Drops the shared interstitial after a failed show and goes on as a dismissal does.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    public void onAdDismissedFullScreenContent() {
        // A normal close and a failed show both end here, so the user reaches the next screen
        // either way.
        scope.outer.new NextScreenTask().execute(new String[0]);
    }
}
