/*
 * Handles the splash dialog's apply tap. The fragment's adType decides between the fragment's own
 * interstitial logic, a loaded Facebook interstitial, or capturing the splash result and passing
 * it to the host at once.
 */
package app.ui.mirror;

import android.graphics.Bitmap;
import android.view.View;

import ads.manager.FacebookAds;

public class InterstitialClickListener implements  View.OnClickListener
{

    public final SplashDialogFragment fragment;

    public InterstitialClickListener(SplashDialogFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        String adType;
        if(fragment.adType!=null){
            adType=fragment.adType;
            // True for every value but "FB", so "ADMOB" and unknown strings both go to
            // showInterstitialOrSave.
            if (adType.equals("ADMOB") || !adType
                    .equals("FB")) {
                fragment.showInterstitialOrSave(fragment.requireActivity());
            } else {
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    // Showing the ad does not deliver the result here; the dialog stays open.
                    FacebookAds.interstitialAd.show();
                } else {
                    // Without a usable ad, the bitmap is processed and handed to the host at once.
                    Bitmap result = fragment.splashView.captureBitmap(fragment.sourceBitmap);
                    fragment.listener.applyResult(result);
                    fragment.dismiss();
                }
            }
        }else {
            // A null adType means no ad path was chosen, so the result is captured, handed over
            // and the dialog closed.
            Bitmap result = fragment.splashView.captureBitmap(fragment.sourceBitmap);
            fragment.listener.applyResult(result);
            fragment.dismiss();
        }
    }
}
