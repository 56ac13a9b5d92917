/*
 * Loads the native ad for the home screen's exit dialog once a remote-config task completes. The
 * "native_exit" value picks the network. "FB" loads a Facebook native ad with the stored Facebook
 * unit into fbExitAdLayout. "ADMOB" or any other value loads an AdMob ad into admobExitContainer.
 */
package ads.settings;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;
import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class HomeExitNativeListener implements OnCompleteListener<Boolean> {
    public final HomeActivity activity;

    public HomeExitNativeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Any value other than "FB", an empty one included, takes the AdMob branch.
        String adType = MyApp.remoteConfig.getString("native_exit");
        switch (adType) {
            case "FB":
                // Both containers are hidden first, whichever network is chosen.
                activity.admobExitContainer.setVisibility(View.GONE);
                activity.fbExitAdLayout.setVisibility(View.GONE);
                FacebookAds.load_common_square_fb_nativeAd(activity, activity.exitAdPlaceholder, activity.fbExitAdLayout, MyApp.getPref("fb_native_ads"));
                break;
            case "ADMOB":
            default:
                activity.admobExitContainer.setVisibility(View.GONE);
                activity.fbExitAdLayout.setVisibility(View.GONE);
                AdManager.loadNativeAd(activity, activity.exitAdPlaceholder, activity.admobExitContainer, MyApp.getPref("native_ads"));
                break;
        }
    }
}
