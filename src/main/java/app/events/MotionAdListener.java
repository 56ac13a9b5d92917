/*
 * Reacts to the FB interstitial on the motion screen. Only dismissal does anything: it calls
 * finishWithResult, the same call MotionSaveClickListener makes when no ad is shown.
 */
package app.events;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

public class MotionAdListener implements InterstitialAdListener {
    public final MotionLayout layout;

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
        // Without this call, a save press that showed an FB ad would never reach finishWithResult.
        this.layout.finishWithResult();
    }

    public MotionAdListener(MotionLayout motionLayout) {
        this.layout = motionLayout;
    }
}
