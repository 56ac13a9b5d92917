/*
 * Picks the interstitial network for PixLabLayout once the config task completes, then starts
 * loading that network's ad. A value other than "FB" goes to loadInterstitialAd. "FB" builds an FB
 * interstitial and stores it in the static FacebookAds.interstitialAd, which
 * InterstitialClickListener later checks. That ad gets a PixLabAdListener, so dismissing it starts
 * NextScreenTask.
 */
package app.events;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.layout.PixLabLayout;

import ads.manager.FacebookAds;

public class PixLabAdConfigListener implements OnCompleteListener<Boolean> {
    public final PixLabLayout layout;

    @Override
    public void onComplete(Task<Boolean> task) {
        // The name is saved on the layout because InterstitialClickListener branches on it.
        this.layout.adNetwork = MyApp.remoteConfig.getString("interstitial");
        // Only exactly "FB" falls through. For example, "ADMOB", "" and "OTHER" all load through
        // loadInterstitialAd.
        if (this.layout.adNetwork.equals("ADMOB") || !this.layout.adNetwork.equals("FB")) {
            this.layout.loadInterstitialAd(this.layout, MyApp.getPref("interstitial"));
            return;
        }
        // With no saved FB placement ID, no FB ad is created here and loadAdConfig is called
        // instead.
        String pref = MyApp.getPref("fb_interstitial");
        if (pref != null) {
            InterstitialAd interstitialAd = new InterstitialAd(this.layout, pref);
            FacebookAds.interstitialAd = interstitialAd;
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new PixLabAdListener(this.layout)).build());
            return;
        }
        MyApp.loadAdConfig();
    }

    public PixLabAdConfigListener(PixLabLayout pixLabLayout) {
        this.layout = pixLabLayout;
    }
}
