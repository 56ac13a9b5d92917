package com.cyraria.photoeditorproapp.polishapp.adUtils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

/**
 * Loads and shows app open ads when the app comes to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Field values below are shared by every instance; isShowingAd and isAdOpened are static, so
     * any code can read them without holding this manager.
     */
    private static final String LOG_TAG = "AppOpenManager";

    private AppOpenAd appOpenAd = null;

    private AppOpenAd.AppOpenAdLoadCallback adLoadCallback;

    private final Application myApplication;

    private Activity currentActivity;

    public static boolean isShowingAd = false;

    public static boolean isAdOpened = false;

    /**
     * Registering both callbacks here lets one instance follow the current activity and receive
     * process foreground events.
     */
    public AppOpenManager(Application myApplication){
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Returns early only when an ad is already held. A failed load leaves appOpenAd null, so the
     * next call tries again.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

        adLoadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        // The ad unit id is read from preferences under "app_open" on every fetch, so a changed
        // value applies to the next load.
        AdRequest request = getAdRequest();
        // Load an ad.
        AppOpenAd.load(this.myApplication, MyApp.getPref("app_open"), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, adLoadCallback);
    }

    /**
     * Returns whether a loaded ad is waiting to be shown.
     */
    public boolean isAdAvailable() {
        // A held ad stays available until the dismiss or failed-show callback clears it.
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, whichever one currentActivity holds.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // showAdIfAvailable shows the ad on the most recently started or resumed activity.
        currentActivity = activity;
        if (!currentActivity.getClass().getSimpleName().equals("SplashActivity")){
        } else {
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (!currentActivity.getClass().getSimpleName().equals("SplashActivity")){
        } else {
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Invoked when the app moves to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            // isShowingAd turns true only once the ad is on screen. On dismissal the ad is cleared
            // before fetchAd runs, so fetchAd does not return early.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            isAdOpened = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            adError.getMessage();
                            // A held ad that cannot show is dropped, so fetchAd loads a fresh one.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            isAdOpened = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // Matched by simple class name. A skipped ad stays held for the next foreground event.
            if (currentActivity.getClass().getSimpleName().equals("SplashActivity")) {
                // The ad is not shown over the splash screen.
            }else {
                appOpenAd.show(currentActivity);
            }
        } else {
            // Also reached while an ad is showing; fetchAd then returns at once because the ad is
            // still held.
            fetchAd();
        }
    }
}
