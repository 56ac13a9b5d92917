/*
 * Chooses one square ad for the settings screen once a remote-config task completes, using the
 * square_ads string to pick the ad network and format. Each branch hides the two containers it
 * does not use and passes the placeholder, the chosen container and a unit id read through
 * MyApp.getPref to AdManager or FacebookAds. Any value that matches no constant, including one
 * with different letter case, falls back to the AdMob 300x250 banner, as in the first branch.
 */
package ads.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.SettingsActivity;

import ads.manager.AdKeys;
import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class SettingsSquareAdListener implements OnCompleteListener<Boolean> {
    /**
     * The screen whose three containers and placeholder are driven here; those fields must be set
     * before the task completes.
     */
    public final SettingsActivity activity;

    public SettingsSquareAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // The literal equals AdKeys.KEY_SQUARE_ADS. The task's result is not read, so the value
        // comes from remoteConfig whether the task succeeded or failed.
        String squareAds = MyApp.remoteConfig.getString("square_ads");
        if (squareAds.equals(AdKeys.KEY_ADMOB_BANNER_300X250)) {
            // Both banner branches share bannerAdContainer, while the AdMob and FB native ads each
            // get their own container.
            activity.nativeAdContainer.setVisibility(View.GONE);
            activity.fbNativeAdContainer.setVisibility(View.GONE);
            AdManager.loadSquareBannerAd(activity, activity.tvAdPlaceholder, activity.bannerAdContainer, MyApp.getPref(AdKeys.PREF_ADMOB_BANNER_300x250));
        } else if (squareAds.equals(AdKeys.KEY_ADMOB_NATIVE)) {
            activity.bannerAdContainer.setVisibility(View.GONE);
            activity.fbNativeAdContainer.setVisibility(View.GONE);
            AdManager.loadNativeAd(activity, activity.tvAdPlaceholder, activity.nativeAdContainer, MyApp.getPref(AdKeys.PREF_ADMOB_NATIVE));
        } else if (squareAds.equals(AdKeys.KEY_FB_BANNER_300X250)) {
            activity.nativeAdContainer.setVisibility(View.GONE);
            activity.fbNativeAdContainer.setVisibility(View.GONE);
            FacebookAds.loadFBSquareBannerAd(activity, activity.tvAdPlaceholder, activity.bannerAdContainer, MyApp.getPref(AdKeys.PREF_FB_BANNER_300x250));
        } else if (squareAds.equals(AdKeys.KEY_FB_NATIVE)) {
            activity.nativeAdContainer.setVisibility(View.GONE);
            activity.bannerAdContainer.setVisibility(View.GONE);
            FacebookAds.load_common_square_fb_nativeAd(activity, activity.tvAdPlaceholder, activity.fbNativeAdContainer, MyApp.getPref(AdKeys.PREF_FB_NATIVE));
        } else {
            // The fallback is the same call as the ADMOB_BANNER_300X250 branch, so an unknown
            // value still shows an ad.
            activity.nativeAdContainer.setVisibility(View.GONE);
            activity.fbNativeAdContainer.setVisibility(View.GONE);
            AdManager.loadSquareBannerAd(activity, activity.tvAdPlaceholder, activity.bannerAdContainer, MyApp.getPref(AdKeys.PREF_ADMOB_BANNER_300x250));
        }
    }
}
