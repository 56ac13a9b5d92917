/*
 * Runs when a remote config task finishes and picks which ad network loads the collage screen's
 * banner. The chosen name is stored on the activity. The banner then loads into the activity's
 * banner layout, using its placeholder and an ad unit read from preferences.
 */
package ads.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class CollageBannerListener implements OnCompleteListener<Boolean> {
    public final CollageActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {
        // The value is read whether or not the task succeeded.
        this.activity.bannerNetwork = MyApp.remoteConfig.getString("banner");
        if (this.activity.bannerNetwork.equals("ADMOB")) {
            AdManager.loadBannerAd(this.activity, this.activity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("banner"));
        } else if (this.activity.bannerNetwork.equals("FB")) {
            CollageActivity collageActivity = this.activity;
            FacebookAds.loadFBBannerAd(collageActivity, collageActivity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("fb_interstitial_splash"));
        } else {
            AdManager.loadBannerAd(this.activity, this.activity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("banner"));
        }
    }

    public CollageBannerListener(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }
}
