/*
 * Receives Facebook interstitial events for the mirror dialog. Only dismissal does any work; the
 * other callbacks are empty.
 */
package app.ui.mirror;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

// InterstitialListener listens for interstitial ad load/dismiss/error events from FB.
public class InterstitialListener implements InterstitialAdListener {
    public final MirrorDialogFragment fragment;

    public InterstitialListener(MirrorDialogFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Closing the ad is what starts the save: the frame wrapper is captured and a new
        // SaveMirrorTask runs on it, so saving follows the ad.
        fragment.new SaveMirrorTask().execute(fragment.captureView(fragment.frameWrapper));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adError.getErrorMessage();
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
