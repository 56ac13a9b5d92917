/*
 * Loads the native ad for the home screen's rating popup after a remote-config task completes. The
 * "native_popup" value picks the network, and the rate placeholder is the target.
 */
package ads.settings;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;
import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class HomeNativePopupListener implements OnCompleteListener<Boolean> {
    public final HomeActivity activity;

    public HomeNativePopupListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The task's result is ignored; the value is read whether or not the task succeeded.
        String adType = MyApp.remoteConfig.getString("native_popup");
        // Each case ends in a break. "FB" loads Facebook; "ADMOB" and every other value load
        // AdMob into the rate container with the same code.
        switch (adType) {
            case "FB": {
                // Every branch hides both ad views before loading, so both views start hidden
                // whichever network serves.
                activity.admobRateContainer.setVisibility(View.GONE);
                activity.fbRateAdLayout.setVisibility(View.GONE);
                FacebookAds.load_common_square_fb_nativeAd(activity, activity.rateAdPlaceholder, activity.fbRateAdLayout, MyApp.getPref("fb_native_ads"));
                break;
            }
            case "ADMOB": {
                activity.admobRateContainer.setVisibility(View.GONE);
                activity.fbRateAdLayout.setVisibility(View.GONE);
                // The AdMob path uses the stored "native_ads" unit, while the Facebook path uses
                // "fb_native_ads".
                AdManager.loadNativeAd(activity, activity.rateAdPlaceholder, activity.admobRateContainer, MyApp.getPref("native_ads"));
                break;
            }
            // This branch repeats the ADMOB code and, as the last case, needs no break.
            default: {
                activity.admobRateContainer.setVisibility(View.GONE);
                activity.fbRateAdLayout.setVisibility(View.GONE);
                AdManager.loadNativeAd(activity, activity.rateAdPlaceholder, activity.admobRateContainer, MyApp.getPref("native_ads"));
            }
        }
    }
}
