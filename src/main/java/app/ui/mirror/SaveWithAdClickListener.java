/*
 * Picks by owner.adType between the AdMob path, a loaded Facebook interstitial, or direct delivery
 * of the captured splash bitmap.
 */
package app.ui.mirror;

import android.view.View;

import ads.manager.FacebookAds;

/**
 * Saves the SplashDialogFragment splash result, showing an interstitial first when one applies.
 */
public class SaveWithAdClickListener implements View.OnClickListener{
    public final SplashDialogFragment owner;

    public SaveWithAdClickListener(SplashDialogFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (owner.adType != null) {
            // Anything but "FB" hands off to showInterstitialOrSave.
            if (owner.adType.equals("ADMOB") || !owner.adType.equals("FB")) {
                owner.showInterstitialOrSave(owner.requireActivity());
            } else {
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    // No result is delivered on this branch; an ad listener such as
                    // InterstitialListener2 must deliver it on dismissal.
                    FacebookAds.interstitialAd.show();
                } else {
                    // Fallback when no Facebook ad is loaded: capture, deliver, then dismiss, in
                    // that order.
                    owner.listener.applyResult(owner.splashView.captureBitmap(owner.sourceBitmap));
                    owner.dismiss();
                }
            }
        } else {
            owner.listener.applyResult(owner.splashView.captureBitmap(owner.sourceBitmap));
            owner.dismiss();
        }
    }
}
