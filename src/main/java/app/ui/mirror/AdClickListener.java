/*
 * Handles the save tap in the splash dialog by choosing an ad path from the fragment's adType. The
 * processed bitmap reaches the host either at once or through whatever runs after the ad.
 */
package app.ui.mirror;

import android.graphics.Bitmap;
import android.view.View;

import ads.manager.FacebookAds;

public class AdClickListener implements  View.OnClickListener
{

    public final SplashDialogFragment fragment;

    public AdClickListener(SplashDialogFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        String adType;
        if(fragment.adType!=null){
            adType=fragment.adType;
            // Any value other than "FB", "ADMOB" included, goes to showInterstitialOrSave.
            if (adType.equals("ADMOB") || !adType
                    .equals("FB")) {
                fragment.showInterstitialOrSave(fragment.requireActivity());
            } else {
                // The shared Facebook ad is shown only when it exists and has finished loading;
                // otherwise the result is delivered without an ad.
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    // Without an ad, the result goes straight to the host.
                    Bitmap result = fragment.splashView.captureBitmap(fragment.sourceBitmap);
                    fragment.listener.applyResult(result);
                    fragment.dismiss();
                }
            }
        }else {
            // With adType still null no ad is tried, and the result is captured, delivered and the
            // dialog closed right away.
            Bitmap result = fragment.splashView.captureBitmap(fragment.sourceBitmap);
            fragment.listener.applyResult(result);
            fragment.dismiss();
        }
    }
}
