/*
 * After a remote config task completes, reads the "interstitial" key into the activity's adNetwork
 * and preloads an interstitial for GridPickerActivity from the matching network. "ADMOB" or any
 * unknown value goes through activity.loadInterstitialAd with the "interstitial" preference; "FB"
 * builds a Facebook ad.
 */
package ads.settings;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;

import ads.manager.FacebookAds;

public class GridPickerInterstitialListener implements OnCompleteListener<Boolean> {
    public final GridPickerActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {
        this.activity.adNetwork= MyApp.remoteConfig.getString("interstitial");

        if(activity.adNetwork.equals("ADMOB")){
            this.activity.loadInterstitialAd(this.activity,MyApp.getPref("interstitial"));
        }else if(activity.adNetwork.equals("FB")){
            String placementId = MyApp.getPref("fb_interstitial");
            // Without a stored Facebook placement id, no ad is loaded and MyApp.loadAdConfig is
            // called.
            if (placementId != null) {
                InterstitialAd interstitialAd = new InterstitialAd(this.activity, placementId);
                // The ad is stored in the shared static FacebookAds.interstitialAd field, so it
                // replaces any ad held there before and can be reached from elsewhere to be shown.
                FacebookAds.interstitialAd = interstitialAd;
                // Its listener opens the collage when the ad is dismissed.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new GridPickerInterstitialAdListener(this.activity)).build());
            } else {
                MyApp.loadAdConfig();
            }
        }else{
            this.activity.loadInterstitialAd(this.activity,MyApp.getPref("interstitial"));
        }
    }

    public GridPickerInterstitialListener(GridPickerActivity activity) {
        this.activity=activity;
    }
}
