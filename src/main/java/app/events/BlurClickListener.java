/*
 * Handles the button that leaves BlurLayout and shows a held interstitial first when one is ready.
 * The network name that BlurAdConfigListener sets decides what to check. "FB" needs a loaded
 * FacebookAds.interstitialAd, and any other non-null name uses AdManager.interstitialAds. When
 * there is no ad, or no name, openNextScreen runs at once. Otherwise the next screen waits for the
 * ad's dismissal callback.
 */
package app.events;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class BlurClickListener implements View.OnClickListener {

    public final BlurLayout layout;

    @Override
    public void onClick(View view) {
        String str = this.layout.adNetwork;
        // A null network name, as before the config result arrives, skips ads entirely.
        if (str != null) {
            if (str.equals("ADMOB")) {
                InterstitialAd interstitialAds = AdManager.interstitialAds;
                // When the AdMob ad closes, BlurAdCallback opens the next screen. A failed show
                // clears the static field and opens it too.
                if (interstitialAds != null) {
                    interstitialAds.show(this.layout);
                    return;
                } else {
                    this.layout.openNextScreen();
                    return;
                }
            } else if (this.layout.adNetwork.equals("FB")) {
                com.facebook.ads.InterstitialAd interstitialAd = FacebookAds.interstitialAd;
                // Checking isAdLoaded keeps show() from being called on an FB ad that is still
                // loading or failed to load.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    this.layout.openNextScreen();
                    return;
                } else {
                    FacebookAds.interstitialAd.show();
                    return;
                }
            } else {
                // Names other than "ADMOB" and "FB" are handled exactly like "ADMOB".
                InterstitialAd interstitialAds = AdManager.interstitialAds;
                if (interstitialAds != null) {
                    interstitialAds.show(this.layout);
                    return;
                } else {
                    this.layout.openNextScreen();
                    return;
                }
            }
        } else {
            this.layout.openNextScreen();
        }
    }

    public BlurClickListener(BlurLayout blurLayout) {
        this.layout = blurLayout;
    }
}
