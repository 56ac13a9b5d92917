/*
 * Listens to the Facebook interstitial loaded for the art screen and moves on to the next screen
 * when the user closes it.
 */
package app.events;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

public class ArtInterstitialAdListener implements InterstitialAdListener {
    public final ArtLayout layout;

    public ArtInterstitialAdListener(ArtLayout layout) {
        this.layout = layout;
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
        layout.new NextScreenTask().execute(new String[0]);
    }

    public void onError(Ad ad, AdError adError) {
        // The message is read but not kept. After a failed load, the click handler sees no loaded
        // ad and moves on without one.
        adError.getErrorMessage();
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
