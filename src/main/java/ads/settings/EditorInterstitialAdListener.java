/*
 * Facebook interstitial listener for the editor. Only dismissal acts: it calls proceed on the
 * activity to resume the editor step that waited for the ad. Display, click, load and impression
 * events do nothing.
 */
package ads.settings;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public class EditorInterstitialAdListener implements InterstitialAdListener {
    public final EditorActivity activity;

    public EditorInterstitialAdListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The editor continues only after the user closes the ad.
        activity.proceed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        String error = adError.getErrorMessage();
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
