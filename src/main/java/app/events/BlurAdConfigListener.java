/*
 * Chooses which interstitial network BlurLayout uses once the config task completes, then starts
 * loading that network's ad. A value other than "FB" goes to loadInterstitialAd. "FB" builds an FB
 * interstitial and stores it in the static FacebookAds.interstitialAd, which BlurClickListener
 * reads later. That ad gets a BlurAdListener, so dismissing it opens the next screen.
 */
package app.events;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

import ads.manager.FacebookAds;

public class BlurAdConfigListener implements OnCompleteListener<Boolean> {
    public final BlurLayout layout;

    @Override
    public void onComplete(Task<Boolean> task) {
        // The name is stored on the layout so BlurClickListener can later pick which held ad to
        // check.
        this.layout.adNetwork = MyApp.remoteConfig.getString("interstitial");
        // Only exactly "FB" falls through. For example, "ADMOB", an empty string and "UNITY" all
        // take this branch.
        if (this.layout.adNetwork.equals("ADMOB") || !this.layout.adNetwork.equals("FB")) {
            this.layout.loadInterstitialAd(this.layout, MyApp.getPref("interstitial"));
            return;
        }
        // With no saved FB placement ID, this screen creates no FB ad and calls MyApp.loadAdConfig
        // instead.
        String pref = MyApp.getPref("fb_interstitial");
        if (pref != null) {
            InterstitialAd interstitialAd = new InterstitialAd(this.layout, pref);
            FacebookAds.interstitialAd = interstitialAd;
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new BlurAdListener(this.layout)).build());
            return;
        }
        MyApp.loadAdConfig();
    }

    public BlurAdConfigListener(BlurLayout blurLayout) {
        this.layout = blurLayout;
    }
}
