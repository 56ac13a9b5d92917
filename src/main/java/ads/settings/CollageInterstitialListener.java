/*
 * Runs when a remote-config task completes and loads an interstitial ad for the collage screen
 * from the network named by the "interstitial" value. "FB" builds a Facebook interstitial and
 * stores it in FacebookAds.interstitialAd. Its listener saves the collage on dismissal. Every
 * other value goes to the activity's own loader with the stored "interstitial" unit.
 */
package ads.settings;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import ads.manager.FacebookAds;

public class CollageInterstitialListener implements OnCompleteListener<Boolean> {
    public final CollageActivity activity;

    public CollageInterstitialListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The task's result is not checked, so the value is read whether or not the task
        // succeeded.
        activity.interstitialNetwork = MyApp.remoteConfig.getString("interstitial");
        // Taken together, these tests send every value except "FB" down the first branch.
        if (activity.interstitialNetwork.equals("ADMOB") || !activity.interstitialNetwork.equals("FB")) {
            activity.loadInterstitialAd(activity, MyApp.getPref("interstitial"));
        } else {
            final String data = MyApp.getPref("fb_interstitial");
            if (data != null) {
                InterstitialAd interstitialAd1 = new InterstitialAd(activity, data);
                FacebookAds.interstitialAd = interstitialAd1;

                InterstitialAdListener interstitialAdListener = new CollageInterstitialAdListener(activity);

                // Request an ad
                interstitialAd1.loadAd(
                        interstitialAd1.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            } else {
                // No ad is requested on this path; only the ad config is reloaded.
                MyApp.loadAdConfig();
            }
        }

    }
}
