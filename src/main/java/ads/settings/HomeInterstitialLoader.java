/*
 * Preloads an interstitial for HomeActivity once a remote config task completes, choosing the
 * network from the "interstitial" key, which is also kept in adNetwork. Values other than "FB" go
 * to activity.loadInterstitial with the "interstitial" preference.
 */
package ads.settings;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

import ads.manager.FacebookAds;

public class HomeInterstitialLoader implements OnCompleteListener<Boolean> {
    public final HomeActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {
        this.activity.adNetwork= MyApp.remoteConfig.getString("interstitial");

        if(activity.adNetwork.equals("ADMOB")){
            this.activity.loadInterstitial(this.activity,MyApp.getPref("interstitial"));
        }else if(activity.adNetwork.equals("FB")){
            String placementId = MyApp.getPref("fb_interstitial");
            // Without a stored Facebook placement id, no ad is loaded and MyApp.loadAdConfig is
            // called.
            if (placementId != null) {
                InterstitialAd interstitialAd = new InterstitialAd(this.activity, placementId);
                // The Facebook ad is held in the static FacebookAds.interstitialAd, so loading
                // here overwrites whatever ad another screen left in that field.
                FacebookAds.interstitialAd = interstitialAd;
                // The load is asynchronous; its events go to a HomeInterstitialAdListener bound to
                // this activity.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new HomeInterstitialAdListener(this.activity)).build());
            } else {
                MyApp.loadAdConfig();
            }

        }else{
            this.activity.loadInterstitial(this.activity,MyApp.getPref("interstitial"));

        }
    }

    public HomeInterstitialLoader(HomeActivity activity) {
        this.activity = activity;
    }
}
