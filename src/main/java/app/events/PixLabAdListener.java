/*
 * Listens to the FB interstitial on the PixLab screen. Only dismissal acts, starting
 * NextScreenTask, and every other callback body is empty.
 */
package app.events;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.layout.PixLabLayout;

public class PixLabAdListener implements InterstitialAdListener {
    public final PixLabLayout layout;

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
        // This is the same task InterstitialClickListener starts directly when no FB ad is loaded,
        // so both paths end the same way.
        this.layout.new NextScreenTask().execute(new String[0]);
    }

    public PixLabAdListener(PixLabLayout pixLabLayout) {
        this.layout = pixLabLayout;
    }
}
