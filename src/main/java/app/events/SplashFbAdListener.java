/*
 * Facebook interstitial listener for the splash screen. Only dismissal acts, by running
 * saveAndFinish; the other callbacks, load errors included, change no state.
 */
package app.events;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

public class SplashFbAdListener implements InterstitialAdListener {

    private final SplashLayout layout;

    public SplashFbAdListener(SplashLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // If the ad never loads, this never fires, and SplashSaveClickListener's isAdLoaded check
        // saves directly instead.
        layout.saveAndFinish();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        error.getErrorMessage();
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
