/*
 * Reads the splash interstitial type from remote config and hands a WelcomeActivity intent to the
 * matching ad helper. "FB" uses FacebookAds with the "fb_interstitial_splash" pref. Any other
 * value uses AdManager with "interstitial_splash".
 */
package ads.settings;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.SplashActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.WelcomeActivity;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class SplashAdConfigListener implements OnCompleteListener<Boolean> {

    public final SplashActivity splash;

    public SplashAdConfigListener(SplashActivity splash) {
        this.splash = splash;
    }


    @Override
    public void onComplete(Task<Boolean> task) {
        splash.adType = MyApp.remoteConfig.getString("interstitial_splash");
        Intent intent = new Intent(splash, WelcomeActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from firing on the splash screen when
        // it is left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        if (splash.adType.equals("ADMOB")) {
            AdManager.loadInterstitialAdsWithShowing(splash, intent, true, false, MyApp.getPref("interstitial_splash"));
        } else if (!splash.adType.equals("FB")) {
            AdManager.loadInterstitialAdsWithShowing(splash, intent, true, false, MyApp.getPref("interstitial_splash"));
        } else {
            FacebookAds.fbInterstitialAdWithShowing(splash, intent, true, false, MyApp.getPref("fb_interstitial_splash"));
        }
    }

}
