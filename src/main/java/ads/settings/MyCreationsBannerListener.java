/*
 * Chooses and loads the banner ad for MyCreationsActivity when a remote config task completes,
 * using the "banner" key.
 */
package ads.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.MyCreationsActivity;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class MyCreationsBannerListener implements OnCompleteListener<Boolean> {
    public final MyCreationsActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {
        // The network name is stored in the activity's pendingPath field and compared from there.
        this.activity.pendingPath = MyApp.remoteConfig.getString("banner");
        // equals is case-sensitive, so only exactly "ADMOB" or "FB" match a named branch; anything
        // else takes the fallback below.
        if (this.activity.pendingPath.equals("ADMOB")) {
            AdManager.loadBannerAd(this.activity, this.activity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("banner"));
        } else if (this.activity.pendingPath.equals("FB")) {
            FacebookAds.loadFBBannerAd(this.activity, this.activity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("fb_interstitial_splash"));
        } else {
            // The fallback is the same call as the ADMOB branch.
            AdManager.loadBannerAd(this.activity, this.activity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("banner"));
        }
    }

    public MyCreationsBannerListener(MyCreationsActivity activity) {
        this.activity = activity;
    }
}
