package app.events;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;
import ads.manager.AdManager;

/**
 * AdMob full-screen callback for the drip screen.
 */
public class DripAdCallback extends FullScreenContentCallback
{
    public final DripLayout.InterstitialCallback owner;

    /**
     * Instantiates a new Drip ad callback.
     *
     * @param owner the owner
     */
    public DripAdCallback(final DripLayout.InterstitialCallback owner) {this.owner = owner;}

    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Once the ad closes, NextScreenTask runs on the outer DripLayout.
        owner.outer.new NextScreenTask().execute();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        // A failed show clears the shared AdManager interstitial and starts NextScreenTask as a
        // dismissal does.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
    }
}
