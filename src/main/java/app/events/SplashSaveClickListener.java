/*
 * Handles the splash screen's save click. It shows the interstitial chosen by lastMessage and
 * saves directly when none is ready. For the Facebook ad, SplashFbAdListener runs saveAndFinish on
 * dismissal, so the save follows the ad.
 */
package app.events;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class SplashSaveClickListener implements View.OnClickListener {

    private final SplashLayout layout;

    public SplashSaveClickListener(SplashLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // A null lastMessage, as before FetchCompleteListener has set it, skips every ad and saves
        // at once.
        if (layout.lastMessage != null) {
            if (layout.lastMessage.equals("ADMOB")) {
                InterstitialAd interstitialAds = AdManager.interstitialAds;
                if (interstitialAds != null)
                    interstitialAds.show(layout);
                else
                    layout.saveAndFinish();

            } else if (layout.lastMessage.equals("FB")) {
                com.facebook.ads.InterstitialAd interstitialAd = FacebookAds.interstitialAd;
                // The Facebook ad must also report isAdLoaded, because FetchCompleteListener
                // stores it before loading finishes; the AdMob ad is only null-checked.
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    FacebookAds.interstitialAd.show();
                else
                    layout.saveAndFinish();

            } else {
                // Any other config value falls to AdMob, matching FetchCompleteListener's final
                // branch that loaded it.
                InterstitialAd interstitialAds = AdManager.interstitialAds;
                if (interstitialAds != null)
                    interstitialAds.show(layout);
                else
                    layout.saveAndFinish();
            }
        } else {
            layout.saveAndFinish();
        }
    }
}
