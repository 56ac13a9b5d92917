/*
 * Facebook interstitial listener for the home screen. Dismissal is the only event that acts, and
 * it continues the step the user started before the ad appeared.
 */
package ads.settings;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public class HomeInterstitialAdListener implements InterstitialAdListener {
    public final HomeActivity activity;

    public HomeInterstitialAdListener(HomeActivity activity) {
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
        // exitRequested is a static flag shared through BaseActivity. Because it is reset right
        // after the exit dialog opens, the next dismissal opens the selected feature instead.
        if (BaseActivity.exitRequested) {
            activity.showExitDialog();
            BaseActivity.exitRequested = false;
        } else {
            activity.openSelectedFeature();
        }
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
