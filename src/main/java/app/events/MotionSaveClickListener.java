/*
 * Handles the motion screen's save press. If an interstitial is held for the network named in
 * pendingMessage, it is shown; otherwise finishWithResult runs at once. "FB" needs a loaded
 * FacebookAds.interstitialAd, whose dismissal MotionAdListener turns into finishWithResult. Any
 * other non-null name uses AdManager.interstitialAds, and a null name tries no ad.
 */
package app.events;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class MotionSaveClickListener implements View.OnClickListener {

    public final MotionLayout layout;

    @Override
    public void onClick(View view) {
        // pendingMessage holds the ad network name here, and is compared against "ADMOB" and "FB".
        String str = this.layout.pendingMessage;
        if (str != null) {
            if (str.equals("ADMOB")) {
                InterstitialAd interstitialAds = AdManager.interstitialAds;
                if (interstitialAds != null) {
                    // After showing the ad this returns at once and does not call finishWithResult
                    // here.
                    interstitialAds.show(this.layout);
                    return;
                } else {
                    this.layout.finishWithResult();
                    return;
                }
            } else if (this.layout.pendingMessage.equals("FB")) {
                com.facebook.ads.InterstitialAd interstitialAd = FacebookAds.interstitialAd;
                // isAdLoaded keeps show() from being called on an ad that has not loaded or failed
                // to load.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    this.layout.finishWithResult();
                    return;
                } else {
                    FacebookAds.interstitialAd.show();
                    return;
                }
            } else {
                // Names other than "ADMOB" and "FB" fall back to the AdMob ad, the same as the
                // "ADMOB" branch.
                InterstitialAd interstitialAds = AdManager.interstitialAds;
                if (interstitialAds != null) {
                    interstitialAds.show(this.layout);
                    return;
                } else {
                    this.layout.finishWithResult();
                    return;
                }
            }
        } else {
            this.layout.finishWithResult();
        }
    }

    public MotionSaveClickListener(MotionLayout motionLayout) {
        this.layout = motionLayout;
    }
}
