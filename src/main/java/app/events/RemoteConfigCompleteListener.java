/*
 * Runs when the motion editor's remote config fetch completes, without checking whether the task
 * succeeded. It stores the "interstitial" value in pendingMessage. "FB" loads a Facebook
 * interstitial with MotionAdListener and keeps it in FacebookAds. "ADMOB" and every other value
 * load an AdMob interstitial through the layout. This mirrors FetchCompleteListener but writes to
 * the MotionLayout.
 */
package app.events;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

import ads.manager.FacebookAds;

public class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {

    private final MotionLayout layout;

    @Override
    public void onComplete(Task<Boolean> task) {
        layout.pendingMessage = MyApp.remoteConfig.getString("interstitial");

        if (layout.pendingMessage.equals("ADMOB")) {
            layout.loadInterstitialAd(layout, MyApp.getPref("interstitial"));

        } else if (layout.pendingMessage.equals("FB")) {
            // With no stored placement id, nothing is loaded here and MyApp.loadAdConfig runs
            // instead, while pendingMessage stays "FB".
            String placementId = MyApp.getPref("fb_interstitial");
            if (placementId != null) {
                InterstitialAd interstitialAd = new InterstitialAd(layout, placementId);
                // The shared slot is filled before loading finishes, so readers must still check
                // whether the ad has loaded.
                FacebookAds.interstitialAd = interstitialAd;
                MotionAdListener listener = new MotionAdListener(layout);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                MyApp.loadAdConfig();
            }

        } else {
            layout.loadInterstitialAd(layout, MyApp.getPref("interstitial"));
        }
    }

    public RemoteConfigCompleteListener(MotionLayout layout) {
        this.layout = layout;
    }
}
