/*
 * Handles a tap on the collage screen by showing an interstitial ad from the network named on the
 * activity, if one is ready. If none is ready, it saves the collage directly. When an ad is shown,
 * this listener returns without calling saveCollage.
 */
package ads.settings;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public final class CollageInterstitialClickListener implements View.OnClickListener {

    public final CollageActivity activity;

    public CollageInterstitialClickListener(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }

    @Override
    public final void onClick(View view) {
        CollageActivity collageActivity = this.activity;
        String network = collageActivity.interstitialNetwork;
        // A null network name skips every branch and goes straight to saving.
        if (network != null) {
            if (network.equals("ADMOB")) {
                InterstitialAd interstitialAd = AdManager.interstitialAds;
                // With no AdMob interstitial held, control falls through to the save call at the
                // end.
                if (interstitialAd != null) {
                    interstitialAd.show(collageActivity);
                    return;
                }
            } else if (collageActivity.interstitialNetwork.equals("FB")) {
                com.facebook.ads.InterstitialAd fbInterstitialAd = FacebookAds.interstitialAd;
                // The Facebook ad must be both present and loaded before it is shown; otherwise
                // the collage is saved at once.
                if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                    collageActivity.saveCollage();
                    return;
                } else {
                    FacebookAds.interstitialAd.show();
                    return;
                }
            } else {
                InterstitialAd interstitialAd = AdManager.interstitialAds;
                if (interstitialAd != null) {
                    interstitialAd.show(collageActivity);
                    return;
                }
            }
        }
        collageActivity.saveCollage();
    }
}
