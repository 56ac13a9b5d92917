/*
 * Facebook interstitial listener for GridPickerActivity whose only action is to open the collage
 * with selectedPaths once the user closes the ad.
 */
package ads.settings;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;

public class GridPickerInterstitialAdListener implements InterstitialAdListener {
    public final GridPickerActivity activity;

    public GridPickerInterstitialAdListener(GridPickerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // selectedPaths is read at dismissal time, so it holds whatever the activity has then.
        this.activity.openCollage(this.activity.selectedPaths);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adError.getErrorMessage();
    }

    /**
     * Load, click, impression and display events take no action.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
