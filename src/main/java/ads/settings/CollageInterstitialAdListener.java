package ads.settings;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

/**
 * Facebook interstitial callbacks for the collage screen.
 */
public class CollageInterstitialAdListener implements InterstitialAdListener {
    public final CollageActivity activity;

    public CollageInterstitialAdListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        activity.saveCollage();

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        String error = adError.getErrorMessage();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }

}
