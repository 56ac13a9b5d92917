/*
 * Runs when the remote config task completes, whatever its result, and loads the editor's banner
 * from the network named by the "banner" config value.
 */
package ads.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class EditorBannerAdLoader implements OnCompleteListener<Boolean> {
    public final EditorActivity activity;

    public EditorBannerAdLoader(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The chosen network name is stored on the activity in bannerType as well as being used
        // for the branch below.
        activity.bannerType = MyApp.remoteConfig.getString("banner");
        MyApp.getPref("banner");
        if (activity.bannerType.equals("ADMOB")) {
            AdManager.loadBannerAd(activity, activity.bannerLoadingText, activity.bannerContainer, MyApp.getPref("banner"));
        } else if (activity.bannerType.equals("FB")) {
            FacebookAds.loadFBBannerAd(
                    activity,
                    activity.bannerLoadingText,
                    activity.bannerContainer,
                    MyApp.getPref("fb_interstitial_splash")
            );
        } else {
            // Any value that matches neither name loads the same AdMob banner as the ADMOB branch.
            AdManager.loadBannerAd(activity, activity.bannerLoadingText, activity.bannerContainer, MyApp.getPref("banner"));
        }
    }
}
