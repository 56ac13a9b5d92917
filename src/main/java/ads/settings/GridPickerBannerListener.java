/*
 * Runs when a remote config task completes and picks the banner network for GridPickerActivity
 * from the "banner" key, storing the value in adType before loading the banner into
 * bannerPlaceholder and bannerLayout.
 */
package ads.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class GridPickerBannerListener implements OnCompleteListener<Boolean> {
    public final GridPickerActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {
        // The task's result is not read; the current remoteConfig value is used whether or not the
        // fetch succeeded.
        this.activity.adType = MyApp.remoteConfig.getString("banner");
        if (this.activity.adType.equals("ADMOB")) {
            AdManager.loadBannerAd(this.activity, this.activity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("banner"));
        } else if (this.activity.adType.equals("FB")) {
            FacebookAds.loadFBBannerAd(this.activity, this.activity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("fb_interstitial_splash"));
        } else {
            // Any other value falls back to the same AdMob banner as the ADMOB branch.
            AdManager.loadBannerAd(this.activity, this.activity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("banner"));
        }
    }

    public GridPickerBannerListener(GridPickerActivity activity) {
        this.activity = activity;
    }
}
