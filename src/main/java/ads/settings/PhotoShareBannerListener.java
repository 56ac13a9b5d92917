/*
 * Places a banner in PhotoShareActivity's bannerPlaceholder and bannerLayout after remote config
 * completes; the "banner" key, saved in adType, selects the network.
 */
package ads.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.PhotoShareActivity;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class PhotoShareBannerListener implements OnCompleteListener<Boolean> {
    public final PhotoShareActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {
        this.activity.adType= MyApp.remoteConfig.getString("banner");
        // equals is case-sensitive, so only the exact strings "ADMOB" and "FB" match a named
        // branch.
        if (this.activity.adType.equals("ADMOB")) {
            AdManager.loadBannerAd(this.activity,this.activity. bannerPlaceholder, this.activity.bannerLayout,MyApp.getPref("banner"));

        } else if (this.activity.adType.equals("FB")) {
            FacebookAds.loadFBBannerAd(this.activity, this.activity.bannerPlaceholder, this.activity.bannerLayout, MyApp.getPref("fb_interstitial_splash"));
        }else{
            AdManager.loadBannerAd(this.activity,this.activity. bannerPlaceholder, this.activity.bannerLayout,MyApp.getPref("banner"));
        }

    }

    public PhotoShareBannerListener(PhotoShareActivity activity) {
        this.activity=activity;
    }
}
