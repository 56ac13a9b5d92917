package app.events;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;
import ads.manager.AdManager;

/**
 * Fullscreen ad callback to handle events after ad displayed.
 */
public class NeonAdCallback extends FullScreenContentCallback
{
    public final NeonLayout.InterstitialCallback owner;

    public NeonAdCallback(final NeonLayout.InterstitialCallback owner) {this.owner = owner;}

    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Once the ad closes, NextScreenTask runs on the outer NeonLayout.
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
    public void onAdShowedFullScreenContent() {}
}
