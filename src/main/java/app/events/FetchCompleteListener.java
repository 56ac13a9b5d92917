/*
 * Runs when the splash screen's remote config fetch completes, without checking whether the task
 * succeeded. It stores the "interstitial" value in lastMessage, which SplashSaveClickListener
 * later reads to choose an ad. "FB" loads a Facebook interstitial with SplashFbAdListener and
 * keeps it in FacebookAds. "ADMOB" and every other value load an AdMob interstitial through the
 * layout.
 */
package app.events;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

import ads.manager.FacebookAds;

public class FetchCompleteListener implements OnCompleteListener<Boolean> {

    private final SplashLayout layout;

    @Override
    public void onComplete(Task<Boolean> task) {
        layout.lastMessage = MyApp.remoteConfig.getString("interstitial");

        if (layout.lastMessage.equals("ADMOB")) {
            layout.loadInterstitialAd(layout, MyApp.getPref("interstitial"));

        } else if (layout.lastMessage.equals("FB")) {
            // Without a stored placement id, no ad loads and MyApp.loadAdConfig runs instead.
            // Because lastMessage stays "FB", a save click then falls back to saveAndFinish unless
            // FacebookAds already holds a loaded ad.
            String placementId = MyApp.getPref("fb_interstitial");
            if (placementId != null) {
                InterstitialAd interstitialAd = new InterstitialAd(layout, placementId);
                // The ad is published before it finishes loading, which is why the save click also
                // checks isAdLoaded.
                FacebookAds.interstitialAd = interstitialAd;
                SplashFbAdListener listener = new SplashFbAdListener(layout);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                MyApp.loadAdConfig();
            }

        } else {
            layout.loadInterstitialAd(layout, MyApp.getPref("interstitial"));
        }
    }

    public FetchCompleteListener(SplashLayout layout) {
        this.layout = layout;
    }
}
