/*
 * Runs when a remote config task finishes and fills the home screen's square ad slot. The
 * "square_ads_home" value picks AdMob or Facebook, each as a 300x250 banner or a native ad. Each
 * branch hides the containers its format does not use. It then loads into the one it does use,
 * passing the shared placeholder and an ad unit read from preferences.
 */
package ads.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class HomeSquareAdCompleteListener implements OnCompleteListener<Boolean> {
    public final HomeActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {
        String string = MyApp.remoteConfig.getString("square_ads_home");
        if (string.equals("ADMOB_BANNER_300X250")) {
            // Both banner formats load into bannerContainer, so the two native containers are
            // hidden for them.
            this.activity.admobContainer.setVisibility(8);
            this.activity.fbAdLayout.setVisibility(8);
            HomeActivity homeActivity = this.activity;
            AdManager.loadSquareBannerAd(homeActivity, homeActivity.adPlaceholder, this.activity.bannerContainer, MyApp.getPref("banner_300x250"));
        } else if (string.equals("ADMOB_NATIVE")) {
            // AdMob native uses admobContainer, so the banner and Facebook containers are hidden.
            this.activity.bannerContainer.setVisibility(8);
            this.activity.fbAdLayout.setVisibility(8);
            HomeActivity homeActivity2 = this.activity;
            AdManager.loadNativeAd(homeActivity2, homeActivity2.adPlaceholder, this.activity.admobContainer, MyApp.getPref("native_ads"));
        } else if (string.equals("FB_BANNER_300X250")) {
            this.activity.admobContainer.setVisibility(8);
            this.activity.fbAdLayout.setVisibility(8);
            HomeActivity homeActivity3 = this.activity;
            FacebookAds.loadFBSquareBannerAd(homeActivity3, homeActivity3.adPlaceholder, this.activity.bannerContainer, MyApp.getPref("fb_banner_300x250"));
        } else if (string.equals("FB_NATIVE")) {
            // Facebook native uses fbAdLayout, so both other containers are hidden.
            this.activity.admobContainer.setVisibility(8);
            this.activity.bannerContainer.setVisibility(8);
            FacebookAds.load_common_square_fb_nativeAd(this.activity, this.activity.adPlaceholder, this.activity.fbAdLayout, MyApp.getPref("fb_native_ads"));
        } else {
            // Unknown values fall back to the AdMob 300x250 banner, the same as the first branch.
            this.activity.admobContainer.setVisibility(8);
            this.activity.fbAdLayout.setVisibility(8);
            HomeActivity homeActivity4 = this.activity;
            AdManager.loadSquareBannerAd(homeActivity4, homeActivity4.adPlaceholder, this.activity.bannerContainer, MyApp.getPref("banner_300x250"));
        }
    }

    public HomeSquareAdCompleteListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
