/*
 * Listens to the FB interstitial loaded for BlurLayout. Only dismissal does anything: it opens the
 * next screen, and every other callback body is empty.
 */
package app.events;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

public class BlurAdListener implements InterstitialAdListener {

    public final BlurLayout layout;

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adError.getErrorMessage();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // This call finishes what BlurClickListener's FB branch started, since that branch only
        // calls show().
        this.layout.openNextScreen();
    }

    public BlurAdListener(BlurLayout blurLayout) {
        this.layout = blurLayout;
    }
}
