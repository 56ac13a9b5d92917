/*
 * Once the remote config task completes, fills the welcome screen's square ad slot according to
 * the square_ads_welcome value. Three containers share the slot: each branch hides the two it does
 * not use and loads an ad into the third. The visibility of the container in use is not changed
 * here.
 */
package ads.settings;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.WelcomeActivity;
import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class WelcomeSquareAdLoader implements OnCompleteListener<Boolean> {
    public final WelcomeActivity activity;

    public WelcomeSquareAdLoader(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The task result is not checked, so whatever value the config returns at this point
        // decides the network and format.
        String adType = MyApp.remoteConfig.getString("square_ads_welcome");

        // The AdMob 300x250 banner goes into bannerAdContainer, using the id from the
        // banner_300x250 preference.
        if (adType.equals("ADMOB_BANNER_300X250")) {
            activity.nativeAdContainer.setVisibility(View.GONE);
            activity.fbNativeAdContainer.setVisibility(View.GONE);

            AdManager.loadSquareBannerAd(
                    activity,
                    activity.adLoadingText,
                    activity.bannerAdContainer,
                    MyApp.getPref("banner_300x250")
            );

        } else if (adType.equals("ADMOB_NATIVE")) {
            // The AdMob native ad uses nativeAdContainer and the native_ads id. The banner
            // container and the Facebook native container are hidden.
            activity.bannerAdContainer.setVisibility(View.GONE);
            activity.fbNativeAdContainer.setVisibility(View.GONE);

            AdManager.loadNativeAd(
                    activity,
                    activity.adLoadingText,
                    activity.nativeAdContainer,
                    MyApp.getPref("native_ads")
            );

        } else if (adType.equals("FB_BANNER_300X250")) {
            // The Facebook square banner reuses bannerAdContainer, the same container as the AdMob
            // banner, with the fb_banner_300x250 id.
            activity.nativeAdContainer.setVisibility(View.GONE);
            activity.fbNativeAdContainer.setVisibility(View.GONE);

            FacebookAds.loadFBSquareBannerAd(
                    activity,
                    activity.adLoadingText,
                    activity.bannerAdContainer,
                    MyApp.getPref("fb_banner_300x250")
            );

        } else if (adType.equals("FB_NATIVE")) {
            // The Facebook native ad goes into its own fbNativeAdContainer with the fb_native_ads
            // id.
            activity.nativeAdContainer.setVisibility(View.GONE);
            activity.bannerAdContainer.setVisibility(View.GONE);

            FacebookAds.load_common_square_fb_nativeAd(
                    activity,
                    activity.adLoadingText,
                    activity.fbNativeAdContainer,
                    MyApp.getPref("fb_native_ads")
            );

        } else {
            // Any value matching none of the four names falls back to the AdMob square banner. For
            // example, "ADMOB_native" differs in case and lands here.
            activity.nativeAdContainer.setVisibility(View.GONE);
            activity.fbNativeAdContainer.setVisibility(View.GONE);

            AdManager.loadSquareBannerAd(
                    activity,
                    activity.adLoadingText,
                    activity.bannerAdContainer,
                    MyApp.getPref("banner_300x250")
            );

        }
    }
}
