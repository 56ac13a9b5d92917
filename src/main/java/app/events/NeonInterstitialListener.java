package app.events;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;

/**
 * Facebook interstitial listener for the neon screen; only dismissal has an effect.
 */
public class NeonInterstitialListener implements InterstitialAdListener
{
    public final NeonLayout neonLayout;

    /**
     * Instantiates a new Neon interstitial listener.
     *
     * @param neonActivity the neon activity
     */
    public NeonInterstitialListener(NeonLayout neonActivity) {
        this.neonLayout = neonActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        // NextScreenTask starts only after the user closes the ad.
        neonLayout.new NextScreenTask().execute();
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // Errors are not acted on, so NextScreenTask does not start after a failed ad.
        adError.getErrorMessage();
    }

    @Override
    public void onAdLoaded(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
